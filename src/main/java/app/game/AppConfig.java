/*
 * Holds process-wide settings in mutable static fields: app identity, locale, build environment,
 * consent toggles and an on/off table for ad types. The static block seeds defaults. The single
 * AdManager instance reads and writes those statics. loadConfig copies values from the
 * AdsController configs, start runs startup and adjusts the consent and QA flags, and applyNoAds
 * switches ads off once the no-ads preference is set. Other classes, such as ExternalLinks at
 * launch, also write these fields directly, so whichever writer ran last decides the value seen.
 */
package app.game;

import ads.AdsInitializer;
import app.core.AppMarket;
import app.core.Environment;
import app.core.DeveloperInfo;
import app.ads.AdType;
import app.consent.ConsentFlow;
import app.consent.ConsentStatus;
import app.core.EnvironmentType;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import app.config.AdsController;
import shop.Product;
import util.CollectionUtils;

public final class AppConfig {
  public static boolean consentApplies;
  public static boolean coppaEnabled;
  public static boolean fundingChoicesEnabled;
  public static boolean debugMode;
  public static boolean genericConsentEnabled;
  /**
   * The one AdManager instance, since its constructor is private. Every ad and consent check in
   * these files goes through it.
   */
  public static final AdManager adManager;
  public static final DeveloperInfo developerInfo;
  public static boolean qaCheats;
  public static AppMarket store;
  public static String appName;
  public static String versionName;
  public static String languageCode;
  public static String countryCode;
  public static String localeName;
  public static String osVersion;
  public static EnvironmentType environment;
  public static Environment buildType;
  public static ConsentStatus consentStatus;
  public static ConsentFlow consentFlow;
  /**
   * Indexed by AdType ordinal with four entries. Any AdType passed to disableAd or isAdEnabled
   * must have an ordinal from 0 to 3, or the array access throws ArrayIndexOutOfBoundsException.
   */
  public static final Boolean[] adFlags;
  public static boolean storeEnabled;

  static {
    // These defaults last only until they are overwritten. For example, appName is replaced by the
    // game config name in loadConfig and by the app_name string resource when ExternalLinks logs
    // the launch.
    adManager = new AppConfig.AdManager();
    developerInfo = DeveloperInfo.FEW_ARGS;
    store = AppMarket.PLAY_STORE;
    appName = "Matchstick Classic";
    versionName = "1.0";
    languageCode = "en";
    countryCode = "US";
    localeName = "en_US";
    osVersion = "1.0";
    environment = EnvironmentType.TEST;
    buildType = Environment.TEST;
    consentStatus = ConsentStatus.UNKNOWN;
    consentFlow = ConsentFlow.CHECK_CONSENT;
    // All ad types start enabled. loadConfig copies the configured flags over these, and disableAd
    // only ever turns entries off.
    adFlags = new Boolean[]{true, true, true, true};
    storeEnabled = true;
  }

  public static final class AdManager {
    private AdManager() {
    }

    /**
     * The age gate is due only when coppaEnabled is set and the stored age value is exactly 0.
     */
    public boolean isAgeGatePending(Prefs prefs) {
      return AppConfig.coppaEnabled && prefs.getAge() == 0;
    }

    public boolean isGenericConsentPending(Prefs prefs) {
      return AppConfig.genericConsentEnabled && !prefs.getConsent();
    }

    public boolean isConsentRequired() {
      // Both parts must hold: the funding choices flag set by loadConfig and an active
      // consentFlow. Changing consentFlow elsewhere can flip the result without touching the flag.
      return AppConfig.fundingChoicesEnabled && AppConfig.consentFlow.isActive();
    }

    public boolean isLive() {
      return AppConfig.environment == EnvironmentType.LIVE;
    }

    public boolean isProd() {
      return AppConfig.buildType == Environment.PROD;
    }

    public boolean isLiveTest() {
      return AppConfig.environment == EnvironmentType.LIVE_TEST;
    }

    public void disableAd(AdType adType) {
      // Clears the entry in place. Only a later loadConfig, which rewrites every entry, can turn
      // it back on.
      AppConfig.adFlags[adType.ordinal()] = false;
    }

    /**
     * Runs in this order: user properties are sent, the ads controller is initialized, then the
     * initializer starts. After that, genericConsentEnabled is cleared whenever the age gate or the
     * funding choices consent is on. Desktop builds always get QA cheats.
     */
    public void start(MainGame main) {
      main.sendUserProperties();
      main.getAdsController().initialize();
      AdsInitializer.Companion.start(main);
      if (AppConfig.coppaEnabled || AppConfig.fundingChoicesEnabled) {
        AppConfig.genericConsentEnabled = false;
      }

      if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
        AppConfig.qaCheats = true;
      }

    }

    public void applyNoAds(MainGame main) {
      // syncUserId runs whether or not no-ads is set. When it is set, three ad types are switched
      // off and REMOVE_ADS is marked owned, while the fourth adFlags entry keeps its current
      // value.
      main.syncUserId();
      if (main.getPrefs().getNoAdsEnabled()) {
        Iterable<AdType> adTypes = CollectionUtils.asList(new AdType[]{AdType.BANNER, AdType.INTERSTITIAL, AdType.NATIVE});
        AppConfig.AdManager manager = AppConfig.adManager;
        for (AdType adType : adTypes) {
          manager.disableAd(adType);
        }

        Product.REMOVE_ADS.setOwned(true);
      }

    }

    public boolean isAdEnabled(AdType adType) {
      // The Boolean is unboxed on return, so a null entry copied in by loadConfig would throw
      // NullPointerException here.
      return AppConfig.adFlags[adType.ordinal()];
    }

    public void loadConfig(AdsController adsController) {
      AppConfig.appName = adsController.getGameConfig().getGameName();
      // The loop bound comes from adFlags, not from the source flags, so the config must supply at
      // least four flags; any extras are ignored.
      int length = AppConfig.adFlags.length;

      for (int i = 0; i < length; ++i) {
        AppConfig.adFlags[i] = adsController.getAdConfig().getAdEnabledFlags().get(i);
      }

      AppConfig.coppaEnabled = adsController.getGameConfig().getCoppaEnabled();
      AppConfig.fundingChoicesEnabled = adsController.getGameConfig().getFundingChoiceEnabled();
      AppConfig.storeEnabled = adsController.getGameConfig().getHasStore();
      AppConfig.debugMode = adsController.getDebugConfig().isDebugMode();
      // Rewrites genericConsentEnabled from the config. If loadConfig runs after start, this
      // restores a value that start had cleared.
      AppConfig.genericConsentEnabled = adsController.getGameConfig().getGenericConsentDialogEnabled();
    }
  }
}
