package analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import app.core.AnalyticsEvent;

/**
 * Sends the game's events with their parameters to Firebase analytics and its errors to
 * Crashlytics.
 */
public final class AnalyticsHelper {
    private final FirebaseAnalytics analytics;

    public AnalyticsHelper(Activity activity) {
        // The analytics instance is bound once, to the activity passed here.
        this.analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * The data holds key, value, key, value and so on; an odd last key is sent with an empty value.
     */
    public final void logEvent(String event, String[] data) {
        Bundle params = new Bundle();
        // A repeated key overwrites the earlier value, so the last pair wins. Null data throws
        // here.
        for (int i = 0; i < data.length; i += 2) {
            params.putString(data[i], i + 1 < data.length ? data[i + 1] : "");
        }
        analytics.logEvent(event, params);
    }

    public final void logEvent(AnalyticsEvent event, Map<String, String> params) {
        // The event is sent under the enum constant's name, with the map entries as string
        // parameters.
        logErrorEvent(event.name(), params);
    }

    /**
     * Sends an event under a name of its own, such as an event name with an "_E" suffix.
     */
    public final void logErrorEvent(String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> param : params.entrySet()) {
            bundle.putString(param.getKey(), param.getValue());
        }
        analytics.logEvent(event, bundle);
    }

    public final void recordException(Throwable throwable) {
        // Crashlytics is reached through its shared instance, not through the activity.
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public final void logLevelStart(int level) {
        // The level is zero-based, so level 0 is sent as "1".
        logEvent(AnalyticsEvent.LEVEL_START.name(), new String[]{"Level", String.valueOf(level + 1)});
    }

    public final void logLevelEnd(int level) {
        logEvent(AnalyticsEvent.LEVEL_END.name(), new String[]{"Level", String.valueOf(level + 1)});
    }
}
