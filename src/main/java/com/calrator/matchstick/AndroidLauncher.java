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

import ads.AdHelper;

import billing.BillingService;

import app.ads.NativeAd2;

import kotlin.Unit;

import analytics.AnalyticsHelper;

import kotlin.jvm.functions.Function0;

import samsung.SamsungBillingService;

/**
 * Android entry activity that hosts the libGDX game in a layout and answers the game's platform
 * calls by delegating to the ad, link, consent and analytics helpers.
 */
public class AndroidLauncher extends AndroidApplication implements PlatformServices {

    private AdController gameController;
    private RemoteConfigManager gameLauncher;
    private ExternalLinks serviceBridge;
    private ConsentManager viewHelper;
    private AnalyticsHelper platformHelper;
    /**
     * Static flag read by the messaging service to decide whether to post a notification; true
     * only between onResume and onPause.
     */
    public static boolean isResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize controllers
        platformHelper = new AnalyticsHelper(this);

        // The analytics helper is created first because the remote config, link, consent and ad
        // helpers all take it.
        gameLauncher = new RemoteConfigManager(platformHelper);

        setContentView(R.layout.android_launcher);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        config.useImmersiveMode = true;

        // Get the RelativeLayout
        RelativeLayout gameLayout = findViewById(R.id.game_layout);

        // The game is built before the ad manager, because the manager is constructed with this
        // instance.
        MainGame gameInstance = new MainGame(this);

        // Create a LibGDX view
        View gameView = initializeForView(gameInstance, config);

        // Create layout parameters for the LibGDX view
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The game view spans the full width and is pinned to the bottom of the layout with
        // wrap-content height.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // Add the LibGDX view to the layout
        gameLayout.addView(gameView, params);

        serviceBridge = new ExternalLinks(this, platformHelper);

        // The remote config says whether consent is required, so it is fetched before the consent
        // manager starts.
        gameLauncher.fetchConfig(this, gameInstance);

        // The consent manager must exist before the ad manager, which receives it.
        viewHelper = new ConsentManager(this, platformHelper);

        // Initialize controllers
        gameController = new AdManager(this, gameInstance, platformHelper, viewHelper);

        // Show banner ad
        gameController.showBanner(gameLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad manager is created in onCreate, so every lifecycle callback below assumes
        // onCreate has completed.
        gameController.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameController.pause();
        // Cleared after the ad pause so pushes that arrive while the app is paused get shown as
        // notifications.
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameController.resume();
        // Set after the ad resume; while true, incoming data messages raise no notification.
        isResumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameController.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameController.stop();
    }

    @Override
    public boolean hasNativeAd(NativeAd2 nativeAd2) {
        return gameController.isNativeReady(nativeAd2);
    }

    @Override
    public void grantHints(int adsToWatch) {
        gameController.initialize(adsToWatch);
    }

    @Override
    public void saveLevelProgress(int level) {
        platformHelper.logLevelProgress(level);
    }

    @Override
    public void syncUserId(String id) {
        FirebaseCrashlytics.getInstance().setUserId(id);
    }

    @Override
    public void reportError(Throwable e) {
        platformHelper.recordException(e);
    }

    @Override
    public void logEvent(String event, String[] data) {
        platformHelper.logEvent(event, data);
    }

    @Override
    public void setUserProperty(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    @Override
    public void trackScreen(String screen) {
        FirebaseCrashlytics.getInstance().log(screen);
    }

    @Override
    public void shareGame() { }

    @Override
    public void showMoreGames() {
        serviceBridge.rateGame();
    }

    @Override
    public void showLeaderboard() {
        serviceBridge.shareGame();
    }

    @Override
    public void reportScore(int score) {
        platformHelper.logScore(score);
    }

    @Override
    public boolean isOnline() {
        return gameController.isReady();
    }

    @Override
    public void setSoundEnabled(boolean status2) {
    }

    @Override
    public void initAds() {
        serviceBridge.openMoreGames();
    }

    @Override
    public void showConsentForm(Function0<Unit> success, Function0<Unit> failure) {
        viewHelper.showConsentIfNeeded(success, failure);
    }

    @Override
    public BillingService getPurchaseConfig() {
        // The store chosen in AppConfig decides the billing backend. Amazon and Samsung get their
        // own, and every other store uses Google billing.
        if (AppConfig.store == AppMarket.AMAZON) {
            return new PurchaseManagerAndroidAmazon(this, 0);
        }
        else if (AppConfig.store == AppMarket.SAMSUNG) {
            return new SamsungBillingService(this);
        }
        return new PurchaseManagerGoogleBilling(this);
    }

    @Override
    public void showRewardedAd() {
        gameController.showReward();
    }

    @Override
    public void showInterstitialAd() {
        gameController.showInterstitial();
    }

    @Override
    public void showNativeAd(boolean position, NativeAd2 nativeAd2) {
        gameController.showNative(position, nativeAd2);
    }

    @Override
    public void setBannersShown(boolean b) {
        gameController.setBannerVisible(b);
    }

    @Override
    public boolean isPackageInstalled(String s) {
        return serviceBridge.isPackageInstalled(s, this);
    }

    @Override
    public AdHelper getAdHelper() {
        return AdHelper.NOT_REQUIRED;
    }

    private void showToast(String message) {
        // The toast uses the consent manager's activity as its context.
        Toast.makeText(viewHelper.getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void logMessage(String message) {
        // Shows the message as a toast on the UI thread
        runOnUiThread(() -> showToast(message));
    }

    @Override
    public void registerEmail(String email) {
        serviceBridge.sendFeedbackEmail(email);
    }

    @Override
    public void linkSocialAccount(SocialId id) {
        serviceBridge.openSocial(id);
    }

    @Override
    public void showPrivacyPolicy() {
        gameController.loadReward();
    }

    @Override
    public void showRateDialog(MainGame game) {
        gameLauncher.fetchConfig(this, game);
    }
}
