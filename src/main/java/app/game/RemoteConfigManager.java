/*
 * Fetches one Firebase Remote Config string and hands it to the game's AdsController. fetchConfig
 * stores the key to read, taken from AdsController, and sets the minimum fetch interval and the
 * defaults that AdsController supplies. It then starts fetchAndActivate. When that task completes,
 * onFetchComplete either reads the string under the stored key and passes it to applyRemoteConfig,
 * or logs an analytics error event on failure. configKey is shared between the two steps, so it is
 * set before the fetch starts.
 */
package app.game;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

import app.core.AnalyticsEvent;
import kotlin.collections.MapsKt;
import analytics.AnalyticsHelper;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigManager {
    private final AnalyticsHelper analytics;
    private final FirebaseRemoteConfig remoteConfig;
    private String configKey;

    public RemoteConfigManager(AnalyticsHelper analyticsHelper) {
        Intrinsics.checkNotNullParameter(analyticsHelper, "analyticsHelper");
        this.analytics = analyticsHelper;
        this.configKey = "";
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        this.remoteConfig = instance;
    }

    private static void onFetchComplete(MainGame main, RemoteConfigManager manager, Task task) {
        Intrinsics.checkNotNullParameter(main, "$main");
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            main.getAdsController().applyRemoteConfig(manager.getConfigValue());
        } else {
            manager.analytics.logEvent(AnalyticsEvent.REMOTE_CONFIG_FETCH_ACTIVATE_ERROR, MapsKt.emptyMap());
        }
    }

    public final void fetchConfig(Activity activity, MainGame main) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(main, "main");
        this.configKey = main.getAdsController().getConfigKey();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(main.getAdsController().getGameConfig().getFetchTimeInSec()).build();
        Intrinsics.checkNotNullExpressionValue(settings, "Builder()\n            .s\u2026Sec)\n            .build()");
        this.remoteConfig.setConfigSettingsAsync(settings);
        // The defaults map from AdsController is cast to the Map<String, Object> type that the
        // Firebase setter takes.
        this.remoteConfig.setDefaultsAsync((Map<String, Object>) (Map) main.getAdsController().getDefaults());
        // The listener is registered with the activity, so it is tied to that activity's
        // lifecycle.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
            onFetchComplete(main, this, task);
        });
    }

    private final String getConfigValue() {
        String value = this.remoteConfig.getString(this.configKey);
        Intrinsics.checkNotNullExpressionValue(value, "firebaseRemoteConfig.getString(configKey)");
        return value;
    }
}
