/*
 * Opens outside destinations from an Android Activity and logs each attempt to analytics: the
 * more-games and rating store pages, a share chooser, social pages and a feedback email. The
 * constructor builds the store link set once, using links for an installed store app when its
 * package is present. It then records device, locale and build details into AppConfig statics.
 * openMoreGames, rateGame and shareGame first try the cached links. On failure they log an "_E"
 * error, rebuild the links as if the store app were absent, and retry only when some activity
 * resolves the intent, logging "_E2" if that retry fails too. Stack traces print only when the
 * environment is not live.
 */
package app.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import analytics.AnalyticsHelper;
import app.core.AnalyticsEvent;
import app.core.AppMarket;
import app.core.Environment;
import app.core.DeveloperInfo;
import app.core.LinkSet;
import app.core.SocialId;
import app.core.StoreUtils;
import app.core.EnvironmentType;
import com.badlogic.gdx.Gdx;
import com.calrator.matchstick.R;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Locale;

public final class ExternalLinks {
  private final Activity activity;
  private final AnalyticsHelper analytics;
  private final AppMarket store;
  private final LinkSet linkSet;
  private static final String logTag = ExternalLinks.class.getSimpleName();

  public ExternalLinks(Activity activity, AnalyticsHelper analyticsHelper) {
    this.activity = activity;
    this.analytics = analyticsHelper;
    // The store is read once here, so a later change to AppConfig.store does not affect this
    // instance's links.
    this.store = AppConfig.store;
    DeveloperInfo developerInfo = AppConfig.developerInfo;
    // analytics must already be assigned at this point, because a missing package makes
    // isPackageInstalled log an error event through it.
    boolean storeInstalled = this.isPackageInstalled(this.store.getPackageName(), activity);
    String packageName = activity.getPackageName();
    this.linkSet = StoreUtils.buildStoreLinks(this.store, developerInfo, storeInstalled, packageName);
    // Runs last so that store and activity are already set when the launch event reads them.
    this.logLaunch();
  }

  public final boolean isPackageInstalled(String packageName, Context context) {
    // A null package name counts as not installed, and the package manager is never queried.
    if (packageName == null) {
      return false;
    }
    PackageManager manager = context.getPackageManager();

    try {
      // The returned info is unused; only whether the lookup throws NameNotFoundException decides
      // the result.
      manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      String exceptionMsg = e.getMessage();
      // The event name becomes "APP_NOT_FOUND_E". A null exception message is replaced with fixed
      // text so that the map value is never null.
      analytics.logErrorEvent(AnalyticsEvent.APP_NOT_FOUND.name() + "_E", MapsKt.mapOf(TuplesKt.to("Application_Package", packageName), TuplesKt.to("exception", exceptionMsg != null ? exceptionMsg : "exception message is null")));
      if (!AppConfig.adManager.isLive()) {
        e.printStackTrace();
      }
      return false;
    }
  }

  private final void logDebug(String msg) {
    if (!AppConfig.adManager.isLive()) {
      Log.d(logTag, msg);
    }

  }

  private final void logLaunch() {
    try {
      AppConfig.osVersion = Build.VERSION.RELEASE;
      AppConfig.versionName = "1.0.10";
      // With a default locale of en_US, localeName becomes "en_US", countryCode "US" and
      // languageCode "en".
      AppConfig.localeName = Locale.getDefault().toString();
      AppConfig.countryCode = Locale.getDefault().getCountry();
      AppConfig.languageCode = Locale.getDefault().getLanguage();
      // Forced false here, while AdManager.start sets it true on Desktop, so whichever of the two
      // runs later wins.
      AppConfig.qaCheats = false;
      // Both enum fields are picked by position, so reordering the constants in either enum
      // changes which value is stored.
      AppConfig.environment = EnvironmentType.values()[1];
      AppConfig.buildType = Environment.values()[2];
      AppConfig.appName = this.activity.getString(R.string.app_name);
      analytics.logEvent(AnalyticsEvent.GAME_LAUNCHED, MapsKt.mapOf(TuplesKt.to("Downloaded_From", this.store.name()), TuplesKt.to("QA_Cheats", String.valueOf(AppConfig.qaCheats)), TuplesKt.to("Version_Name", "1.0.10")));
    } catch (Exception e) {
      String exceptionMessage = e.getMessage();
      analytics.logErrorEvent(AnalyticsEvent.GAME_LAUNCHED.name() + "_E", MapsKt.mapOf(TuplesKt.to("Downloaded_From", this.store.name()), TuplesKt.to("QA_Cheats", String.valueOf(AppConfig.qaCheats)), TuplesKt.to("Version_Name", "1.0.10"), TuplesKt.to("exception", exceptionMessage != null ? exceptionMessage : "exception message is null")));
      analytics.recordException(e);
      if (!AppConfig.adManager.isLive()) {
        e.printStackTrace();
      }
    }

  }

  private final int viewIntentFlags() {
    // NO_HISTORY keeps the opened screen out of the back stack, and MULTIPLE_TASK with
    // NEW_DOCUMENT launches it as a separate task. The fallback intents below do not get these
    // flags.
    return Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
  }

  public final void openMoreGames() {
    try {
      // The click is logged before the launch, so a failed attempt records both the click and the
      // "_E" error event.
      analytics.logEvent(AnalyticsEvent.MORE_GAMES_CLICKED, MapsKt.mapOf(TuplesKt.to("Platform", Gdx.app.getType().name()), TuplesKt.to("URL", this.linkSet.getMoreGamesUrl())));
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.linkSet.getMoreGamesUrl()));
      intent.addFlags(this.viewIntentFlags());
      this.activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      String exceptionMessage = e.getMessage();
      analytics.logErrorEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name() + "_E", MapsKt.mapOf(TuplesKt.to("Platform", Gdx.app.getType().name()), TuplesKt.to("URL", this.linkSet.getMoreGamesUrl()), TuplesKt.to("exception", exceptionMessage != null ? exceptionMessage : "exception message is null")));
      analytics.recordException(e);
      if (!AppConfig.adManager.isLive()) {
        e.printStackTrace();
      }

      String packageName = this.activity.getPackageName();
      // Rebuilt as if the store app were not installed, so the retry uses the other form of the
      // store link.
      LinkSet linkSetNoApp = StoreUtils.buildStoreLinks(this.store, AppConfig.developerInfo, false, packageName);
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(linkSetNoApp.getMoreGamesUrl()));
      // When no activity can handle the fallback URL, the method simply returns without logging
      // anything further.
      if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
        try {
          this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e2) {
          exceptionMessage = e2.getMessage();
          if (exceptionMessage == null) {
            exceptionMessage = "exception message is null";
          }

          // The "_E2" suffix separates a failed fallback from the first failure, and the URL
          // reported is the fallback one.
          analytics.logErrorEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name() + "_E2", MapsKt.mapOf(TuplesKt.to("Platform", Gdx.app.getType().name()), TuplesKt.to("URL", linkSetNoApp.getMoreGamesUrl()), TuplesKt.to("exception", exceptionMessage)));
          analytics.recordException(e2);
          if (!AppConfig.adManager.isLive()) {
            e2.printStackTrace();
          }
        }
      }
    }

  }

  /**
   * Follows the same two-step path as openMoreGames, using the rate URL instead.
   */
  public final void rateGame() {
    try {
      analytics.logEvent(AnalyticsEvent.RATE_GAME_CLICKED, MapsKt.mapOf(TuplesKt.to("Platform", Gdx.app.getType().name()), TuplesKt.to("URL", this.linkSet.getRateUrl())));
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.linkSet.getRateUrl()));
      intent.addFlags(this.viewIntentFlags());
      this.activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      String exceptionMessage = e.getMessage();
      analytics.logErrorEvent(AnalyticsEvent.RATE_GAME_CLICKED.name() + "_E", MapsKt.mapOf(TuplesKt.to("Platform", Gdx.app.getType().name()), TuplesKt.to("URL", this.linkSet.getRateUrl()), TuplesKt.to("exception", exceptionMessage != null ? exceptionMessage : "exception message is null")));
      analytics.recordException(e);
      if (!AppConfig.adManager.isLive()) {
        e.printStackTrace();
      }

      LinkSet linkSetNoApp = StoreUtils.buildStoreLinks(store, AppConfig.developerInfo, false, this.activity.getPackageName());
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(linkSetNoApp.getRateUrl()));
      if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
        try {
          this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e2) {
          exceptionMessage = e2.getMessage();
          if (exceptionMessage == null) {
            exceptionMessage = "exception message is null";
          }

          analytics.logErrorEvent(AnalyticsEvent.RATE_GAME_CLICKED.name() + "_E2", MapsKt.mapOf(TuplesKt.to("Platform", Gdx.app.getType().name()), TuplesKt.to("URL", linkSetNoApp.getRateUrl()), TuplesKt.to("exception", exceptionMessage)));
          analytics.recordException(e2);
          if (!AppConfig.adManager.isLive()) {
            e2.printStackTrace();
          }
        }
      }
    }

  }

  public final void shareGame() {
    try {
      analytics.logEvent(AnalyticsEvent.SHARE_CLICKED, MapsKt.mapOf(TuplesKt.to("Platform", Gdx.app.getType().name()), TuplesKt.to("URL", this.linkSet.getShareUrl())));
      Intent intent = this.createShareIntent(this.linkSet.getShareUrl());
      this.activity.startActivity(Intent.createChooser(intent, "Share via"));
    } catch (Exception e) {
      String exceptionMessage = e.getMessage();
      analytics.logErrorEvent(AnalyticsEvent.SHARE_CLICKED.name() + "_E", MapsKt.mapOf(TuplesKt.to("Platform", Gdx.app.getType().name()), TuplesKt.to("URL", this.linkSet.getShareUrl()), TuplesKt.to("exception", exceptionMessage != null ? exceptionMessage : "exception message is null")));
      analytics.recordException(e);
      if (!AppConfig.adManager.isLive()) {
        e.printStackTrace();
      }

      LinkSet linkSetNoApp = StoreUtils.buildStoreLinks(store, AppConfig.developerInfo, false, this.activity.getPackageName());
      Intent intent = this.createShareIntent(linkSetNoApp.getShareUrl());
      // Resolution is checked on the bare SEND intent, not on the chooser that wraps it.
      if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
        try {
          this.activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (ActivityNotFoundException e2) {
          exceptionMessage = e2.getMessage();
          if (exceptionMessage == null) {
            exceptionMessage = "exception message is null";
          }

          analytics.logErrorEvent(AnalyticsEvent.SHARE_CLICKED.name() + "_E2", MapsKt.mapOf(TuplesKt.to("Platform", Gdx.app.getType().name()), TuplesKt.to("URL", linkSetNoApp.getShareUrl()), TuplesKt.to("exception", exceptionMessage)));
          analytics.recordException(e2);
          if (!AppConfig.adManager.isLive()) {
            e2.printStackTrace();
          }
        }
      }
    }

  }

  /**
   * The subject is the app name, and the body is a fixed message followed by a newline and the
   * link.
   */
  private final Intent createShareIntent(String link) {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.app_name));
    intent.putExtra("android.intent.extra.TEXT", "Hey! Check out this awesome game that I'm playing...\n" + link);
    return intent;
  }

  public final void openSocial(SocialId socialID) {
    // Stays true unless the native app could not be opened
    boolean appLaunched = true;
    // Each handled case tries the native app first and then the web page URL. appLaunched turns
    // false whenever the app attempt throws, even if the web page then opens. An unhandled type
    // only logs a debug line, leaves appLaunched true and still reaches the event below.
    switch (socialID.getType()) {
    case FACEBOOK:
      try {
        ApplicationInfo appInfo = this.activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
        Intent intent;
        // If the package exists but is disabled, the web page opens directly and appLaunched stays
        // true.
        if (appInfo.enabled) {
          intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse("fb://page/" + socialID.getId()));
        } else {
          intent = new Intent("android.intent.action.VIEW", Uri.parse(socialID.getWebPageUrl()));
        }

        this.activity.startActivity(intent);
      } catch (Exception e) {
        appLaunched = false;
        if (!AppConfig.adManager.isLive()) {
          e.printStackTrace();
        }

        try {
          Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(socialID.getWebPageUrl()));
          this.activity.startActivity(webIntent);
        } catch (Exception e2) {
          // A failure of the web fallback is only recorded. It is not rethrown, and the social
          // event below is still logged.
          analytics.recordException(e2);
          if (!AppConfig.adManager.isLive()) {
            e2.printStackTrace();
          }
        }
      }
      break;
    case TWITTER:
      try {
        // Used purely as a presence check: a missing package throws, which sends control to the
        // web fallback.
        this.activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?user_id=" + socialID.getId()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
      } catch (Exception e) {
        appLaunched = false;
        if (!AppConfig.adManager.isLive()) {
          e.printStackTrace();
        }

        try {
          Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(socialID.getWebPageUrl()));
          this.activity.startActivity(webIntent);
        } catch (Exception e2) {
          analytics.recordException(e2);
          if (!AppConfig.adManager.isLive()) {
            e2.printStackTrace();
          }
        }
      }
      break;
    case INSTAGRAM:
      try {
        Uri uri = Uri.parse("http://instagram.com/_u/" + socialID.getUsername());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting the intent to this package makes startActivity throw when the app is absent,
        // which triggers the web fallback. Otherwise any browser could open the link.
        intent.setPackage("com.instagram.android");
        this.activity.startActivity(intent);
      } catch (Exception e) {
        appLaunched = false;
        if (!AppConfig.adManager.isLive()) {
          e.printStackTrace();
        }

        try {
          Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(socialID.getWebPageUrl()));
          this.activity.startActivity(webIntent);
        } catch (Exception e2) {
          analytics.recordException(e2);
          if (!AppConfig.adManager.isLive()) {
            e2.printStackTrace();
          }
        }
      }
      break;
    default:
      this.logDebug(socialID.getType() + " Not handled");
      break;
    }

    analytics.logEvent(AnalyticsEvent.SOCIAL_PAGE_OPENED, MapsKt.mapOf(TuplesKt.to("platform", Gdx.app.getType().name()), TuplesKt.to("type", socialID.getType().name()), TuplesKt.to("social_app_launched", String.valueOf(appLaunched))));
  }

  public final void sendFeedbackEmail(String email) {
    Intent intent = new Intent("android.intent.action.SEND");
    // The message/rfc822 type narrows the chooser to mail-capable apps, and EXTRA_EMAIL must be a
    // String array even for a single recipient.
    intent.setType("message/rfc822");
    intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
    intent.putExtra("android.intent.extra.SUBJECT", AppConfig.appName + " Feedback");
    intent.putExtra("android.intent.extra.TEXT", "Hi Team,\n\n");
    boolean failed;

    try {
      this.activity.startActivity(Intent.createChooser(intent, "Send mail..."));
      failed = false;
    } catch (ActivityNotFoundException e) {
      if (!AppConfig.adManager.isLive()) {
        e.printStackTrace();
      }

      // Toast must be shown on the UI thread, and runOnUiThread posts it there when called from
      // another thread.
      this.activity.runOnUiThread(() -> showComposerError(this));
      failed = true;
    }

    // Logged in both outcomes, with is_failed set to "true" only when no activity could handle the
    // chooser.
    analytics.logEvent(AnalyticsEvent.MAIL_COMPOSER_OPENED, MapsKt.mapOf(TuplesKt.to("platform", Gdx.app.getType().name()), TuplesKt.to("email", email), TuplesKt.to("is_failed", String.valueOf(failed))));
  }

  private static final void showComposerError(ExternalLinks links) {
    Toast.makeText(links.activity, "Your device doesn't support the composer sheet.", Toast.LENGTH_SHORT).show();
  }
}
