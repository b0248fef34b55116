/*
 * Routes the game's ad calls to four per-format managers and builds the shared ad request they
 * use. The constructor makes the window fullscreen, creates banner, interstitial, rewarded and
 * native managers and calls create on each. Nothing loads until initialize has run and the Mobile
 * Ads SDK reports back; after that, every enabled format loads on the UI thread. The age passed to
 * initialize sets the SDK's child and content-rating tags and the underAge flag that later
 * requests read.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.ads2.BannerAdManager;
import app.ads2.InterstitialAdManager;
import app.ads2.NativeAdManager;
import app.ads2.RewardedAdManager;
import analytics.AnalyticsHelper;
import app.consent.ConsentManager;
import app.core.AnalyticsEvent;
import app.core.StoreUtils;
import app.game.AppConfig;
import app.game.MainGame;

public class AdManager implements AdController {
    public final MainGame game;
    public final Activity activity;
    public final AnalyticsHelper analytics;
    private final ConsentManager consent;
    /**
     * Every format manager in creation order; the constructor creates them through this list and
     * loadAdapters loads them through it.
     */
    final ArrayList<app.ads2.BaseAdManager> adapters;
    /**
     * Chosen once in the constructor from the environment; getAdUnitId reads each format's id from
     * it.
     */
    private final AdUnitIds adUnits;
    private final BannerAdManager bannerAd;
    private final NativeAdManager nativeAd;
    private final RewardedAdManager rewardAd;
    private final InterstitialAdManager interstitialAd;

    private static final String TAG = "f";
    /**
     * Set by initialize when age is below 18; until then it is false, so requests built earlier
     * carry no under-age extras.
     */
    private boolean underAge;

    /**
     * Set only in the SDK init callback; once true, later initialize calls skip
     * MobileAds.initialize.
     */
    private boolean initialized;

    public AdManager(Activity act, MainGame game, AnalyticsHelper analytics, ConsentManager consent) {
        this.game = game;
        this.activity = act;
        this.analytics = analytics;
        this.consent = consent;

        adapters = new ArrayList<>();
        adUnits = StoreUtils.isAdLive(AppConfig.environment) ? AdUnitIds.LIVE_AD : AdUnitIds.AD_MOB_SAMPLE;

        configureWindow();

        bannerAd = new BannerAdManager(this, AdType.BANNER);
        interstitialAd = new InterstitialAdManager(this, AdType.INTERSTITIAL);
        rewardAd = new RewardedAdManager(this, AdType.REWARD);
        nativeAd = new NativeAdManager(this, AdType.NATIVE);

        //Banner
        adapters.add(bannerAd);

        //Interstitial
        adapters.add(interstitialAd);

        //Reward
        adapters.add(rewardAd);

        adapters.add(nativeAd);

        // create runs for every manager whether or not its format is enabled; loading waits for
        // onInitialized.
        for (app.ads2.BaseAdManager ad : adapters) {
            ad.create();
        }
    }

    /**
     * Registers test devices with the AppLovin SDK through SdkHelper, only in live-test mode.
     */
    private void configureTestDevice(AdRequest.Builder request) {
        if (AppConfig.adManager.isLiveTest()) {
            SdkHelper.companion.setTestDevices(activity);
        }
    }

    /**
     * Sets the fullscreen flag and clears the force-not-fullscreen flag on the activity window, so
     * the two do not conflict.
     */
    private void configureWindow() {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

    }

    /**
     * SDK init callback: marks the SDK ready, then posts loading of all enabled formats to the UI
     * thread.
     */
    private void onInitialized(InitializationStatus initializationStatus) {
        initialized = true;
        loadAdaptersOnUiThread();
    }

    /**
     * Loads only formats that AppConfig enables; disabled formats stay created but are not loaded
     * here.
     */
    private void loadAdapters() {
        for (app.ads2.BaseAdManager ad : adapters) {
            if (AppConfig.adManager.isAdEnabled(ad.adType)) {
                ad.load();
            }
        }
    }

    /**
     * Does nothing; ad lifecycle is forwarded only in pause and resume.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void initialize(int age) {
        // The boundary is strict: age 17 is under age, 18 is not.
        underAge = age < 18;

        RequestConfiguration.Builder requestConfiguration = MobileAds.getRequestConfiguration().toBuilder();
        requestConfiguration.setTagForChildDirectedTreatment(underAge ? 1 : 0);
        // The under-age-of-consent tag is set only when the player is under 18 and consentApplies is
        // also on.
        requestConfiguration.setTagForUnderAgeOfConsent(underAge && AppConfig.consentApplies ? 1 : 0);

        // Example: age 15 fails the 18 check and passes the 12 check, so the rating is T; age 6
        // falls through to G.
        String contentRating;
        if (age >= 18) contentRating = "MA";
        else if (age >= 12) contentRating = "T";
        else if (age >= 7) contentRating = "PG";
        else contentRating = "G";
        requestConfiguration.setMaxAdContentRating(contentRating);

        // In live-test mode the platform hashes become test device ids, the same hashes SdkHelper
        // gives AppLovin.
        if (AppConfig.adManager.isLiveTest()) {
            requestConfiguration.setTestDeviceIds(Arrays.asList(StoreUtils.getPlatformHashes(Gdx.app.getType().name())));
        }

        // Applied before initialize, so loads triggered by the init callback already use these
        // tags.
        MobileAds.setRequestConfiguration(requestConfiguration.build());

        // Repeated calls still update the configuration and log analytics, but start the SDK only
        // while the init callback has not yet fired.
        if (!initialized)
            MobileAds.initialize(
                    activity.getApplicationContext(),
                    this::onInitialized
            );

        String consentInfo = consent.getConsentDebugInfo();

        log("InitializeAds with consent : " + consentInfo + " and age : " + age);

        HashMap<String, String> data = new HashMap<>();
        data.put("Age", String.valueOf(age));
        data.put("AdTarget", consentInfo);
        analytics.logEvent(AnalyticsEvent.INITIALIZE_ADS, data);
    }

    /**
     * Tears down the banner and native managers.
     */
    @Override
    public void destroy() {
        bannerAd.destroy();
        nativeAd.destroy();
    }

    @Override
    public void loadReward() {
        // Skips the load when rewarded ads are disabled; otherwise it posts the load to the UI
        // thread, so callers on other threads can use it.
        if (!isAdEnabled(AdType.REWARD)) return;

        activity.runOnUiThread(
                rewardAd::load
        );
    }

    public void log(String message) {
        // Debug logging is suppressed in live builds.
        if (AppConfig.adManager.isLive()) return;
        Log.d(TAG, message);
    }

    /**
     * Builds a fresh request on each call, reading consent state at call time. Example: privacy
     * options required and age 12 give npa, optout, coppa and underage extras; with neither
     * condition the bundle is empty but still attached.
     */
    public AdRequest createAdRequest() {
        boolean requiresConsent = consent.isPrivacyOptionsRequired();
        log("getRequest : " + requiresConsent);

        AdRequest.Builder request = new AdRequest.Builder();

        Bundle bundle = new Bundle();
        if (requiresConsent) {
            bundle.putString("npa", "1");
            bundle.putString("optout", "YES");
        }

        if (underAge) {
            //Agree both
            bundle.putString("coppa", "YES");
            bundle.putString("underage", "YES");
        }

        request.addNetworkExtrasBundle(AdMobAdapter.class, bundle);

        configureTestDevice(request);

        return request.build();
    }

    /**
     * Maps a format to its id in the selected adUnits set; any other type falls to the default
     * branch.
     */
    public String getAdUnitId(AdType adType) {
        switch (adType) {
            case BANNER:
                return adUnits.bannerId;
            case INTERSTITIAL:
                return adUnits.interstitialId;
            case REWARD:
                return adUnits.rewardId;
            case NATIVE:
                return adUnits.nativeId;
            default:
                return "";
        }
    }

    @Override
    public void pause() {
        // Forwards pause to the banner and the IronSource SDK; resume mirrors this order.
        bannerAd.pause();
        SdkHelper.companion.onPause(activity);
    }

    @Override
    public void resume() {
        bannerAd.resume();
        SdkHelper.companion.onResume(activity);
    }

    private void loadAdaptersOnUiThread() {
        activity.runOnUiThread(
                this::loadAdapters
        );
    }

    @Override
    public boolean isRewardLoaded() {
        return rewardAd.isLoaded();
    }

    /**
     * Reports whether the consent manager can still show a consent form.
     */
    public boolean isConsentPending() {
        return consent.canShowConsent();
    }

    @Override
    public boolean isNativeShowing(NativeAdTemplate ad) {
        return nativeAd.isShowing(ad);
    }

    @Override
    public void showReward() {
        rewardAd.show();
    }

    @Override
    public void showInterstitial() {
        interstitialAd.show();
    }

    @Override
    public void showBanner(RelativeLayout adLayout) {
        bannerAd.addToLayout(adLayout);
    }

    @Override
    public void showNative(boolean show, NativeAdTemplate adStyle) {
        nativeAd.show(show, adStyle);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        bannerAd.setVisible(visible);
    }

    public boolean isAdEnabled(AdType adType) {
        return AppConfig.adManager.isAdEnabled(adType);
    }
}
