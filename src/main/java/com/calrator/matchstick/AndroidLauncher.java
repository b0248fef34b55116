/*
 * Hosts the libGDX game inside an Android activity layout and acts as the game's PlatformServices,
 * forwarding ad, analytics, consent, billing, link and crash-report calls to helper objects built
 * in onCreate. onCreate builds them in dependency order: the analytics helper first, since the
 * remote config manager, external links, consent manager and ad manager all take it, then the
 * consent manager before the ad manager that needs it. Lifecycle callbacks are passed on to the ad
 * controller. The static isResumed flag records whether the activity is in the foreground for code
 * outside it, such as the messaging service.
 */
package com.calrator.matchstick;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.android.amazon.PurchaseManagerAndroidAmazon;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ads.AdController;
import app.ads.AdManager;
import app.consent.ConsentManager;
import app.core.AppMarket;
import app.core.SocialId;
import app.game.AppConfig;
import app.game.ExternalLinks;
import app.game.MainGame;
import app.game.PlatformServices;
import app.game.RemoteConfigManager;

import ads.TrackingPermission;

import billing.BillingService;

import app.ads.NativeAdTemplate;

import kotlin.Unit;

import analytics.AnalyticsHelper;

import kotlin.jvm.functions.Function0;

import samsung.SamsungBillingService;

public class AndroidLauncher extends AndroidApplication implements PlatformServices {

    private AdController adController;
    private RemoteConfigManager remoteConfigManager;
    private ExternalLinks externalLinks;
    private ConsentManager consentManager;
    private AnalyticsHelper analyticsHelper;
    /**
     * Static so code without a reference to the activity can read it; it is false until the first
     * onResume and again after each onPause.
     */
    public static boolean isResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize controllers
        analyticsHelper = new AnalyticsHelper(this);

        remoteConfigManager = new RemoteConfigManager(analyticsHelper);

        setContentView(R.layout.android_launcher);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // Immersive mode hides the system bars while the game runs.
        config.useImmersiveMode = true;

        // Get the RelativeLayout
        RelativeLayout gameLayout = findViewById(R.id.game_layout);

        // The game gets this activity as its PlatformServices, so game code reaches the methods
        // below through this object.
        MainGame gameInstance = new MainGame(this);

        // Create a LibGDX view
        View gameView = initializeForView(gameInstance, config);

        // Create layout parameters for the LibGDX view
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Full width and content height, pinned to the bottom center of the layout; the banner ad
        // shown later goes into the same layout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // Add the LibGDX view to the layout
        gameLayout.addView(gameView, params);

        externalLinks = new ExternalLinks(this, analyticsHelper);

        // The remote config says whether consent is required, so it is fetched before the consent
        // manager starts.
        remoteConfigManager.fetchConfig(this, gameInstance);

        // Created before the AdManager, which takes it as a constructor argument.
        consentManager = new ConsentManager(this, analyticsHelper);

        // Initialize controllers
        adController = new AdManager(this, gameInstance, analyticsHelper, consentManager);

        // Show banner ad
        adController.showBanner(gameLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad controller is released after the activity's own teardown; this relies on onCreate
        // having assigned it.
        adController.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adController.pause();
        // Cleared on pause so that incoming push messages are shown as notifications while the
        // game is not in the foreground.
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.resume();
        isResumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        adController.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adController.stop();
    }

    @Override
    public boolean isNativeAdShowing(NativeAdTemplate template) {
        return adController.isNativeShowing(template);
    }

    @Override
    public void initializeAds(int age) {
        adController.initialize(age);
    }

    @Override
    public void logLevelStart(int level) {
        analyticsHelper.logLevelStart(level);
    }

    @Override
    public void syncUserId(String id) {
        // Ties crash reports to the game's user id; the analytics helper is not updated here.
        FirebaseCrashlytics.getInstance().setUserId(id);
    }

    @Override
    public void reportError(Throwable e) {
        analyticsHelper.recordException(e);
    }

    @Override
    public void logEvent(String event, String[] data) {
        analyticsHelper.logEvent(event, data);
    }

    @Override
    public void setUserProperty(String key, String value) {
        // User properties go to Crashlytics as custom keys, not to the analytics helper.
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    @Override
    public void trackScreen(String screen) {
        // Screen names are only written to the Crashlytics log, not sent as analytics events.
        FirebaseCrashlytics.getInstance().log(screen);
    }

    @Override
    public void openTrackingSettings() { }

    @Override
    public void rateGame() {
        externalLinks.rateGame();
    }

    @Override
    public void shareGame() {
        externalLinks.shareGame();
    }

    @Override
    public void logLevelEnd(int level) {
        analyticsHelper.logLevelEnd(level);
    }

    @Override
    public boolean isRewardedAdLoaded() {
        return adController.isRewardLoaded();
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
    }

    @Override
    public void showMoreGames() {
        externalLinks.openMoreGames();
    }

    @Override
    public void showConsentForm(Function0<Unit> switchScreen, Function0<Unit> formOpenCallback) {
        consentManager.showConsentIfNeeded(switchScreen, formOpenCallback);
    }

    @Override
    public BillingService getPurchaseConfig() {
        // The configured store picks the billing backend: Amazon and Samsung each get their own,
        // and any other store falls back to Google Play Billing; a new instance is built on every
        // call.
        if (AppConfig.store == AppMarket.AMAZON) {
            return new PurchaseManagerAndroidAmazon(this, 0);
        }
        else if (AppConfig.store == AppMarket.SAMSUNG) {
            return new SamsungBillingService(this);
        }
        return new PurchaseManagerGoogleBilling(this);
    }

    @Override
    public void loadRewardedAd() {
        adController.loadReward();
    }

    @Override
    public void showInterstitialAd() {
        adController.showInterstitial();
    }

    @Override
    public void showNativeAd(boolean show, NativeAdTemplate template) {
        adController.showNative(show, template);
    }

    @Override
    public void setBannersShown(boolean shown) {
        adController.setBannerVisible(shown);
    }

    @Override
    public boolean isPackageInstalled(String packageName) {
        return externalLinks.isPackageInstalled(packageName, this);
    }

    @Override
    public TrackingPermission getTrackingPermission() {
        // Always NOT_REQUIRED here, which matches openTrackingSettings doing nothing.
        return TrackingPermission.NOT_REQUIRED;
    }

    private void showToast(String message) {
        // Uses the consent manager's activity as the toast context, so it needs onCreate to have
        // run.
        Toast.makeText(consentManager.getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Game code may call this from the render thread, while Android toasts have to be shown from
     * the UI thread.
     */
    @Override
    public void showMessage(String message) {
        // Shows the message as a toast on the UI thread
        runOnUiThread(() -> showToast(message));
    }

    @Override
    public void sendFeedbackEmail(String email) {
        externalLinks.sendFeedbackEmail(email);
    }

    @Override
    public void openSocial(SocialId id) {
        externalLinks.openSocial(id);
    }

    @Override
    public void showRewardedAd() {
        adController.showReward();
    }

    @Override
    public void fetchRemoteConfig(MainGame game) {
        // Runs the same fetch as onCreate, but for the game instance passed in.
        remoteConfigManager.fetchConfig(this, game);
    }
}
