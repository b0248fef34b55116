/*
 * Loads and shows rewarded video ads that pay out hints, tracking progress in an AdState field.
 * load requests an ad only from Idle or FailedToLoad, so repeated calls while an ad is loading or
 * waiting do nothing. The load callback stores the ad, and the full-screen callbacks reset the
 * state to Idle and request the next ad after a dismissal or a failed show. show hops to the UI
 * thread, where showNow plays the stored ad with grantReward as the reward callback. The hint
 * dialog is refreshed when an ad loads, when it starts showing and when a reward is paid.
 */
package app.ads2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;

import app.ads.AdManager;
import app.ads.AdState;
import app.ads.AdType;
import app.core.AnalyticsEvent;
import app.game.AppConfig;

public class RewardedAdManager extends BaseAdManager {

    private RewardedAd rewardedAd;
    AdState state= AdState.Idle;

    public RewardedAdManager(AdManager host, AdType type){
        super(host,type);
    }

    @Override
    public void create() {
        state= AdState.Idle;
    }

    @Override
    public void load() {
        if(host.isConsentPending()) return;
        if(state== AdState.Idle || state== AdState.FailedToLoad){
            RewardedAd.load(host.activity, host.getAdUnitId(adType), host.createAdRequest(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    rewardedAd = null;
                    // No retry happens here; the next load or show call starts one, since both
                    // accept FailedToLoad.
                    state = AdState.FailedToLoad;

                    HashMap<String, String> map = new HashMap<>();
                    map.put("LoadAdError", loadAdError.toString());
                    host.analytics.logEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_LOAD, map);

                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    rewardedAd = ad;
                    state = AdState.Loaded;
                    refreshHints();

                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cleared so that showNow never shows the already used ad.
                            rewardedAd = null;
                            state = AdState.Idle;
                            load();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("AdError", adError.toString());
                            host.analytics.logEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_SHOW, map);

                            rewardedAd = null;
                            // Unlike a dismissal, a failed show logs the error first, but both
                            // return to Idle and reload at once.
                            state = AdState.Idle;
                            load();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            state = AdState.Showing;
                            refreshHints();
                        }
                    });
                }
            });
            // Set after the request is made, so the guard above blocks further requests until a
            // callback changes the state.
            state= AdState.Loading;
        }
    }

    private void grantReward(RewardItem rewardItem){
        // Each reward adds two hints to the stored count; for example, 3 becomes 5.
        host.game.prefs.setHintAvailable(host.game.prefs.getHintAvailable()+2);
        // The new count is passed as the event name.
        host.game.logEvent(String.valueOf(host.game.prefs.getHintAvailable()));
        refreshHints();
    }

    /**
     * The hint dialog offers the video only while one is loaded, so it is rebuilt on each change.
     */
    private void refreshHints(){
        if(host.game.gameScreen!=null) host.game.gameScreen.getHintDialog().refresh();
    }

    public boolean isLoaded(){
        // Returns true only between a successful load and the start of showing; ShowQueued and
        // Showing both give false.
        return state== AdState.Loaded;
    }


    private void showNow(){
        if(rewardedAd!=null){
            rewardedAd.show(host.activity, this::grantReward);
            // ShowQueued lasts until onAdShowedFullScreenContent sets Showing.
            state= AdState.ShowQueued;
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("RewardVideoAdState", state.name());
            host.analytics.logEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_SHOW, map);

            // A missing ad while the state is Loading or ShowQueued logs the miss but starts no
            // request.
            if(state== AdState.Idle || state== AdState.FailedToLoad) load();
        }
    }

    public void show(){
        if(!host.isAdEnabled(adType)) return;
        try {
            host.activity.runOnUiThread(this::showNow);
        } catch (Exception e){
            host.analytics.recordException(e);
            if (!AppConfig.adManager.isLive())
                host.log("Exception in show Reward Ad"+ e.getMessage());

            HashMap<String, String> map = new HashMap<>();
            map.put("RewardVideoAdState", state.name());
            map.put("Exception", e.getMessage());
            host.analytics.logErrorEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_SHOW +"_E", map);

        }
    }
}
