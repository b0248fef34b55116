/*
 * Loads and shows a full-screen interstitial and tracks its progress in an AdState field. load
 * issues a request unless consent is pending and marks it Loading. The load callback stores the ad
 * and moves the state to Loaded or FailedToLoad, and the full-screen callbacks move it through
 * Showing to Idle or FailedToShow. show hops to the UI thread, where showNow either displays the
 * stored ad or logs the miss and reloads from a resting state. A dismissed ad is dropped and the
 * next one is requested at once.
 */
package app.ads2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;

import app.ads.AdManager;
import app.ads.AdState;
import app.ads.AdType;
import app.core.AnalyticsEvent;
import app.game.AppConfig;

public class InterstitialAdManager extends BaseAdManager {

    private InterstitialAd interstitialAd;
    private AdState state;

    public InterstitialAdManager(AdManager host, AdType type){
        super(host,type);
        state= AdState.Idle;
    }

    @Override
    public void create() {
        state= AdState.Idle;
    }

    @Override
    public void load() {
        // Unlike the rewarded manager, this does not check the current state, so each call made
        // without pending consent issues a new request.
        if(host.isConsentPending()) return;
        InterstitialAd.load(host.activity, host.getAdUnitId(adType), host.createAdRequest(),new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
                state = AdState.FailedToLoad;

                HashMap<String, String> map = new HashMap<>();
                map.put("LoadAdError", loadAdError.toString());
                host.analytics.logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_LOAD, map);

                host.log("Interstitial Failed To Load"+loadAdError);

            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                state = AdState.Loaded;

                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A shown ad is single-use, so the reference is cleared before the reload.
                        interstitialAd = null;
                        state = AdState.Idle;

                        // Load Next
                        load();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        // No reload happens here; the next show call sees FailedToShow and starts
                        // one.
                        state = AdState.FailedToShow;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        state = AdState.Showing;
                    }
                });
            }
        });
        // Marks the request as in flight; showNow will not start another request while the state
        // is Loading.
        state=AdState.Loading;
    }

    private void showNow(){
        if(interstitialAd!=null){
            // ShowQueued covers the gap until onAdShowedFullScreenContent reports Showing.
            state=AdState.ShowQueued;
            interstitialAd.show(host.activity);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("InterstitialAdState", state.name());
            host.analytics.logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW, map);

            // Reloads only from Idle, FailedToLoad or FailedToShow, so a show request during an
            // in-flight load does not start a second request.
            if(state== AdState.Idle || state==AdState.FailedToLoad || state==AdState.FailedToShow) load();
        }
    }

    public void show(){
        if(!host.isAdEnabled(adType)) return;
        try {
            host.activity.runOnUiThread(this::showNow);
        } catch (Exception e){
            host.analytics.recordException(e);
            if (!AppConfig.adManager.isLive())
                host.log("Exception in show Interstitial Ad"+ e.getMessage());

            HashMap<String, String> map = new HashMap<>();
            map.put("InterstitialAdState", state.name());
            map.put("Exception", e.getMessage());
            // The failure is reported under the fail-to-show event name with an _E suffix,
            // carrying the current state and the exception message.
            host.analytics.logErrorEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name()+"_E", map);

        }
    }
}
