/*
 * Holds two fixed sets of AdMob identifiers: one app id, and one unit id for each ad format.
 * AdManager picks AD_MOB_SAMPLE or LIVE_AD once, depending on whether the environment is ad-live,
 * and reads format ids through getAdUnitId.
 */
package app.ads;

enum AdUnitIds {
    AD_MOB_SAMPLE(
            "ca-app-pub-3940256099942544~3347511713",
            "ca-app-pub-3940256099942544/6300978111",
            "ca-app-pub-3940256099942544/1033173712",
            "ca-app-pub-3940256099942544/5224354917",
            "ca-app-pub-3940256099942544/2247696110"
    ),
    LIVE_AD(
            "YOUR_ADMOB_APP_ID",
            "YOUR_BANNER_AD_UNIT_ID",
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            "YOUR_REWARD_AD_UNIT_ID",
            "YOUR_NATIVE_AD_UNIT_ID"
    );


    /**
     * Each constant's ids follow constructor order: app, banner, interstitial, reward, native.
     */
    final String appId;
    final String bannerId;
    final String interstitialId;
    final String rewardId;
    final String nativeId;

    AdUnitIds(String appId, String bannerId, String interstitialId, String rewardId, String nativeId) {
        this.appId = appId;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.rewardId = rewardId;
        this.nativeId = nativeId;
    }
}
