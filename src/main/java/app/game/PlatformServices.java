/*
 * Calls that the shared game code makes into the host platform, each reached through the one
 * implementation MainGame receives in its constructor. Ads, analytics, consent, sharing, store and
 * messaging all cross here. MainGame filters banner, native and interstitial requests through the
 * no-ads flag first, except the banner hide sent by removeAds().
 */
package app.game;

import ads.TrackingPermission;
import app.core.SocialId;
import billing.BillingService;
import app.ads.NativeAdTemplate;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PlatformServices {
    boolean isNativeAdShowing(NativeAdTemplate nativeAdType);

    void logEvent(String event, String[] pair);

    void sendFeedbackEmail(String emailID);

    void openSocial(SocialId socialID);

    void syncUserId(String id);

    void setUserProperty(String key, String value);

    void setBannersShown(boolean shown);

    void showConsentForm(Function0<Unit> switchScreen, Function0<Unit> formOpenCallback);

    void showNativeAd(boolean show, NativeAdTemplate nativeAdType);

    void loadRewardedAd();

    void showInterstitialAd();

    void logLevelEnd(int level);

    void logLevelStart(int level);

    void shareGame();

    /**
     * Receives the game instance; MainGame reaches this through its fetchRemoteConfig() method.
     */
    void fetchRemoteConfig(MainGame main);

    void rateGame();

    void openTrackingSettings();

    void showRewardedAd();

    void initializeAds(int age);

    void setSoundEnabled(boolean enabled);

    boolean isPackageInstalled(String packageName);

    void reportError(Throwable exception);

    void trackScreen(String screenName);

    void showMessage(String msg);

    void showMoreGames();

    boolean isRewardedAdLoaded();

    /**
     * Read once, in MainGame's constructor, to build the PromoManager.
     */
    BillingService getPurchaseConfig();

    TrackingPermission getTrackingPermission();
}
