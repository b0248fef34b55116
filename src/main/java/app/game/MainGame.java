/*
 * Runs the libGDX game. The constructor keeps the platform bridge and builds the ad and promo
 * helpers. create() builds prefs, assets and sound, then starts a chain of start-up gate screens,
 * and initScreens() later builds the five main screens and shows the home screen. Each gate
 * screen's callback calls continueStartGates(), which reruns showNextStartScreen() from its first
 * check, so the gates are walked in a fixed order until none applies and the loading screen is
 * set. Most other public methods forward to PlatformServices, and banner, native and interstitial
 * requests are dropped while the persisted no-ads flag is on.
 */
package app.game;

import purchase.PromoManager;
import ads.TrackingPermission;
import pelnefen.PelneFenScreen;
import pelnefen.ConfirmScreen;
import app.core.AnalyticsEvent;
import app.core.SocialId;
import app.settings.AboutScreen;
import app.settings.BaseScreen;
import app.settings.GenericDialogScreen;
import app.settings.HomeScreen;
import app.settings.LevelScreen;
import app.settings.LoadingScreen;
import app.settings.PuzzleScreen;
import app.settings.SettingsScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import app.settings.DialogType;
import nativeads.AdProvider;
import nativeads.AdLogos;
import app.ads.AdType;
import app.ads.NativeAdTemplate;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.config.AdsController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MainGame extends Game {
    /**
     * Host-platform bridge given to the constructor; the ad, analytics, consent, sharing and store
     * calls below all end here.
     */
    private final PlatformServices platform;
    public PuzzleScreen gameScreen;
    private final AdsController adsController;
    public LegalAssets assets;
    public HomeScreen homeScreen;
    public LevelScreen levelScreen;
    public Prefs prefs;
    public SettingsScreen settingsScreen;
    public AboutScreen aboutScreen;
    public TextLocalizer localizer;
    private final AdLogos adLogos;

    public SoundManager soundManager;
    /**
     * Built in create() and shown by showNextStartScreen() once no gate applies; it has no getter
     * or setter.
     */
    private LoadingScreen loadingScreen;
    private final PromoManager promo;

    /**
     * Filled by initScreens() with the five main screens in the order home, game, level, settings,
     * about; each further call would append five more.
     */
    private final List<BaseScreen> screens;

    /**
     * Only fields that need no assets or preferences are built here; prefs, assets, sound and
     * screens are created later in create(), so their getters fail if called before then.
     */
    public MainGame(PlatformServices platformServices) {
        // Throws on a null platform, so every later forward through platform can assume it is set.
        Intrinsics.checkNotNullParameter(platformServices, "platformServices");
        this.platform = platformServices;
        screens = new ArrayList<>();
        // Needs no prefs, so it exists from construction on; RemoteConfigManager.fetchConfig reads
        // its config key, defaults and fetch interval and gives the fetched string to its
        // applyRemoteConfig.
        adsController = new AdsController(this);
        adLogos = new AdLogos(this);
        // The platform's billing service is read once here; initScreens() installs the
        // PromoManager only when AppConfig.storeEnabled is set.
        promo = new PromoManager(platformServices.getPurchaseConfig());
    }

    /**
     * Picks the first start-up gate that still applies, in the order age gate, consent screen,
     * generic consent dialog, forced update, and otherwise sets the loading screen. Each gate
     * screen gets a callback that calls continueStartGates(), so when it runs the checks restart
     * from the top. A gate whose condition is still true is shown again, and earlier gates are
     * re-checked first. Example: once the age gate no longer applies but consent is required, the
     * rerun reaches the consent screen.
     */
    private void showNextStartScreen() {
        if (AppConfig.adManager.isAgeGatePending(getPrefs())) {
            setScreen(new PelneFenScreen(this, ()-> {
                continueStartGates(this);
                return Unit.INSTANCE;
            }));
            return;
        }

        if (AppConfig.adManager.isConsentRequired()) {
            // Unlike the other gates, the consent screen is not set within this call but posted
            // through Gdx.app.postRunnable, so showConfirmScreen() runs later on the render
            // thread.
            Gdx.app.postRunnable(() -> showConfirmScreen(this));
            return;
        }

        if (AppConfig.adManager.isGenericConsentPending(getPrefs())) {
            setScreen(new GenericDialogScreen(this, DialogType.GENERIC_CONSENT, ()-> {
                continueStartGates(this);
                return Unit.INSTANCE;
            }));
            return;
        }

        // The update check is asked of AdsController rather than the ad manager; like the gates
        // above, its dialog's callback reruns the whole chain.
        if (adsController.isForceUpdateRequired()) {
            setScreen(new GenericDialogScreen(this, DialogType.FORCE_UPDATE, ()-> {
                continueStartGates(this);
                return Unit.INSTANCE;
            }));
            return;
        }

        // loadingScreen is assigned in create() just before showNextStartScreen() is first called;
        // if it were still null, Intrinsics.throwUninitializedPropertyAccessException would throw
        // before setScreen() is reached.
        LoadingScreen loadingScreen = this.loadingScreen;
        if (loadingScreen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingScreen");
        }
        setScreen(loadingScreen);
    }

    /**
     * Static target of the runnable posted from showNextStartScreen(); its callback re-enters the
     * gate sequence just like the other gates do.
     */
    private static void showConfirmScreen(final MainGame main) {
        Intrinsics.checkNotNullParameter(main, "this$0");
        main.setScreen(new ConfirmScreen(main, () -> {
            continueStartGates(main);
            return Unit.INSTANCE;
        }, false, 4, null));
    }

    public final boolean isNativeAdShowing(NativeAdTemplate nativeAdType) {
        Intrinsics.checkNotNullParameter(nativeAdType, "nativeAdType");
        return this.platform.isNativeAdShowing(nativeAdType);
    }

    public final void logEvent(String event, String... pair) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(pair, "pair");
        this.platform.logEvent(event, pair);
    }

    /**
     * The enum constant's name, for example REMOTE_CONFIG_FETCH_ACTIVATE_ERROR, becomes the event
     * name handed to logEvent.
     */
    public final void logGameEvent(AnalyticsEvent event, String... pair) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(pair, "pair");
        logEvent(event.name(), pair);
    }

    public final void sendFeedbackEmail(String emailID) {
        Intrinsics.checkNotNullParameter(emailID, "emailID");
        this.platform.sendFeedbackEmail(emailID);
    }

    public final void openSocial(SocialId socialID) {
        Intrinsics.checkNotNullParameter(socialID, "socialID");
        this.platform.openSocial(socialID);
    }

    /**
     * The no-ads flag is persisted first. Banners are then hidden through the platform directly,
     * because setBannersShown() in this class returns early once the flag is on and would leave
     * them showing. In-house ad logos are hidden too.
     */
    public final void removeAds() {
        getPrefs().setNoAdsEnabled(true);
        this.platform.setBannersShown(false);
        adLogos.hideAll();

        // Native ads are turned off as well.
        AppConfig.adManager.disableAd(AdType.NATIVE);
    }

    public final void setAboutScreen(AboutScreen aboutScreen) {
        Intrinsics.checkNotNullParameter(aboutScreen, "<set-?>");
        this.aboutScreen = aboutScreen;
    }

    public final void setAssets(LegalAssets legalAssets) {
        Intrinsics.checkNotNullParameter(legalAssets, "<set-?>");
        this.assets = legalAssets;
    }

    public final void reportError(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.platform.reportError(exception);
    }

    public final void setGameScreen(PuzzleScreen gameScreen) {
        Intrinsics.checkNotNullParameter(gameScreen, "<set-?>");
        this.gameScreen = gameScreen;
    }

    public final void setHomeScreen(HomeScreen homeScreen) {
        Intrinsics.checkNotNullParameter(homeScreen, "<set-?>");
        this.homeScreen = homeScreen;
    }

    public final void setLevelScreen(LevelScreen levelScreen) {
        Intrinsics.checkNotNullParameter(levelScreen, "<set-?>");
        this.levelScreen = levelScreen;
    }

    public final void setLocalizer(TextLocalizer textLocalizer) {
        Intrinsics.checkNotNullParameter(textLocalizer, "<set-?>");
        this.localizer = textLocalizer;
    }

    public final void setPrefs(Prefs prefs) {
        Intrinsics.checkNotNullParameter(prefs, "<set-?>");
        this.prefs = prefs;
    }

    public final void setSettingsScreen(SettingsScreen settingsScreen) {
        Intrinsics.checkNotNullParameter(settingsScreen, "<set-?>");
        this.settingsScreen = settingsScreen;
    }

    public final void setSoundManager(SoundManager soundManager) {
        Intrinsics.checkNotNullParameter(soundManager, "<set-?>");
        this.soundManager = soundManager;
    }

    /**
     * Create hook. Prefs must exist before applyNoAds and before LegalAssets and SoundManager,
     * which both read them; loadingScreen must be set before showNextStartScreen() runs the gates.
     */
    @Override
    public void create() {
        AppConfig.adManager.start(this);
        setPrefs(new Prefs());
        AppConfig.adManager.applyNoAds(this);

        setAssets(new LegalAssets(getPrefs()));
        setSoundManager(new SoundManager(getPrefs(), getAssets().getAssetManager()));

        loadingScreen = new LoadingScreen(this, false);
        showNextStartScreen();
        // Asks libGDX to catch the Android back key instead of passing it to the system, so
        // screens receive it as input.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    /**
     * Sends seven fixed properties from AppConfig; hasCheat goes out as the text "true" or "false"
     * and storeId as the store value's toString().
     */
    public final void sendUserProperties() {
        setUserProperty("productVer", AppConfig.versionName);
        setUserProperty("locale", AppConfig.localeName);
        setUserProperty("countryCode", AppConfig.countryCode);
        setUserProperty("language", AppConfig.languageCode);
        setUserProperty("hasCheat", String.valueOf(AppConfig.qaCheats));
        setUserProperty("storeId", AppConfig.store.toString());
        setUserProperty("buildVariant", AppConfig.environment.getValue());
    }

    private void setUserProperty(String key, String value) {
        this.platform.setUserProperty(key, value);
    }

    /**
     * While no-ads is on, both show and hide requests are ignored, which is why removeAds() hides
     * banners through the platform itself.
     */
    public final void setBannersShown(boolean shown) {
        if (getPrefs().getNoAdsEnabled()) {
            return;
        }

        this.platform.setBannersShown(shown);
    }

    public final void showConsentForm(Function0<Unit> switchScreen, Function0<Unit> formOpenCallback) {
        Intrinsics.checkNotNullParameter(switchScreen, "switchScreen");
        Intrinsics.checkNotNullParameter(formOpenCallback, "formOpenCallback");
        this.platform.showConsentForm(switchScreen, formOpenCallback);
    }

    /**
     * Showing a native ad drops the Google native logo; hide requests only pass through, and
     * nothing at all happens when no-ads is on.
     */
    public final void showNativeAd(boolean show, NativeAdTemplate nativeAdType) {
        Intrinsics.checkNotNullParameter(nativeAdType, "nativeAdType");
        if (getPrefs().getNoAdsEnabled()) {
            return;
        }

        this.platform.showNativeAd(show, nativeAdType);
        if (show) {
            adLogos.clearType(AdProvider.GOOGLE_NATIVE);
        }
    }

    public final void showInterstitialAd() {
        if (getPrefs().getNoAdsEnabled()) return;
        this.platform.showInterstitialAd();
    }

    /**
     * Unlike interstitials just above, rewarded ads are not checked against the no-ads flag.
     */
    public final void showRewardedAd() {
        this.platform.showRewardedAd();
    }

    public final void showMessage(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.platform.showMessage(msg);
    }

    private void trackScreen(String screenName) {
        this.platform.trackScreen(screenName);
    }

    /**
     * Every resume loads the in-house ads after the normal Game resume handling.
     */
    @Override
    public void resume() {
        super.resume();
        adLogos.loadAds(AdProvider.IN_HOUSE);
    }

    /**
     * Must run after create(), since the localizer is built from the assets' bundle before any
     * screen. The five screens are then built, the home screen is set, and all five are added to
     * screens. initScreen_completed is only sent if nothing before it threw.
     */
    public final void initScreens() {
        trackScreen("initScreen_started");

        setLocalizer(new TextLocalizer(getAssets().getBundle()));

        setHomeScreen(new HomeScreen(this, false));
        setGameScreen(new PuzzleScreen(this, true));
        setLevelScreen(new LevelScreen(this, true));
        setSettingsScreen(new SettingsScreen(this, true));
        setAboutScreen(new AboutScreen(this, true));

        // Game.setScreen hides the current screen before showing the home screen, and this happens
        // before the screens list is filled.
        setScreen(getHomeScreen());
        CollectionsKt.addAll(screens, new BaseScreen[]{
                getHomeScreen(),
                getGameScreen(),
                getLevelScreen(),
                getSettingsScreen(),
                getAboutScreen()
        });

        if (AppConfig.storeEnabled) {
            promo.install(this);
        }

        trackScreen("initScreen_completed");
    }

    public final boolean isPackageInstalled(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        return this.platform.isPackageInstalled(packageName);
    }

    /**
     * Static and given the game explicitly, so the static showConfirmScreen() and each gate
     * callback can rerun the private gate chain through a game reference.
     */
    public static final void continueStartGates(MainGame main) {
        main.showNextStartScreen();
    }

    public final boolean isRewardedAdLoaded() {
        return this.platform.isRewardedAdLoaded();
    }

    public final void logLevelEnd(int level) {
        this.platform.logLevelEnd(level);
    }

    public final void logLevelStart(int level) {
        this.platform.logLevelStart(level);
    }

    public final void loadRewardedAd() {
        this.platform.loadRewardedAd();
    }

    public final void showMoreGames() {
        this.platform.showMoreGames();
    }

    public final void openTrackingSettings() {
        this.platform.openTrackingSettings();
    }

    public final void rateGame() {
        this.platform.rateGame();
    }

    public final void setSoundEnabled(boolean enabled) {
        this.platform.setSoundEnabled(enabled);
    }

    /**
     * Sends the persisted identifier, which Prefs generates as a random UUID on the first run and
     * reuses on later runs.
     */
    public final void syncUserId() {
        this.platform.syncUserId(getPrefs().getIdentifier());
    }

    public final void shareGame() {
        this.platform.shareGame();
    }

    public final void initializeAds(int age) {
        this.platform.initializeAds(age);
    }

    /**
     * Disposes only the assets; like getAssets(), it throws if create() never ran.
     */
    @Override
    public void dispose() {
        getAssets().dispose();
    }

    /**
     * Passes the game itself so the platform side can reach its AdsController, as
     * RemoteConfigManager.fetchConfig does.
     */
    public final void fetchRemoteConfig() {
        platform.fetchRemoteConfig(this);
    }

    public final void exitGame() {
        Gdx.app.exit();
    }

    public final TrackingPermission getTrackingPermission() {
        return this.platform.getTrackingPermission();
    }

    /**
     * The lateinit-style getters below throw through Intrinsics.throwUninitializedPropertyAccessException
     * if called before the matching setter runs; the trailing return null is never reached.
     */
    public final AboutScreen getAboutScreen() {
        AboutScreen aboutScreen = this.aboutScreen;
        if (aboutScreen != null) {
            return aboutScreen;
        }
        Intrinsics.throwUninitializedPropertyAccessException("aboutScreen");
        return null;
    }

    public final LegalAssets getAssets() {
        LegalAssets legalAssets = this.assets;
        if (legalAssets != null) {
            return legalAssets;
        }
        Intrinsics.throwUninitializedPropertyAccessException("assets");
        return null;
    }

    /**
     * Set in the constructor, so unlike the lazily set getters around it, this one, getPromo() and
     * getAdLogos() never throw.
     */
    public final AdsController getAdsController() {
        return this.adsController;
    }

    public final PuzzleScreen getGameScreen() {
        PuzzleScreen puzzleScreen = this.gameScreen;
        if (puzzleScreen != null) {
            return puzzleScreen;
        }
        Intrinsics.throwUninitializedPropertyAccessException("gameScreen");
        return null;
    }

    public final HomeScreen getHomeScreen() {
        HomeScreen homeScreen = this.homeScreen;
        if (homeScreen != null) {
            return homeScreen;
        }
        Intrinsics.throwUninitializedPropertyAccessException("homeScreen");
        return null;
    }

    public final PromoManager getPromo() {
        return promo;
    }

    public final LevelScreen getLevelScreen() {
        LevelScreen levelScreen = this.levelScreen;
        if (levelScreen != null) {
            return levelScreen;
        }
        Intrinsics.throwUninitializedPropertyAccessException("levelScreen");
        return null;
    }

    public final AdLogos getAdLogos() {
        return this.adLogos;
    }

    public final TextLocalizer getLocalizer() {
        TextLocalizer textLocalizer = this.localizer;
        if (textLocalizer != null) {
            return textLocalizer;
        }
        Intrinsics.throwUninitializedPropertyAccessException("localizer");
        return null;
    }

    public final Prefs getPrefs() {
        Prefs prefs = this.prefs;
        if (prefs != null) {
            return prefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        return null;
    }

    public final SettingsScreen getSettingsScreen() {
        SettingsScreen settingsScreen = this.settingsScreen;
        if (settingsScreen != null) {
            return settingsScreen;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsScreen");
        return null;
    }

    public final SoundManager getSoundManager() {
        SoundManager soundManager = this.soundManager;
        if (soundManager != null) {
            return soundManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("soundManager");
        return null;
    }
}
