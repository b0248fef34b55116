// Stand-in for the UMP SDK's ConsentDebugSettings (an .aar here); built by its Builder. This
// stand-in's answers do not depend on the settings, so it keeps none of them.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    /** The debug geographies that setDebugGeography takes. */
    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_DISABLED = 0;
        int DEBUG_GEOGRAPHY_EEA = 1;
        int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    }

    /** The builder. */
    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * Sets the debug geography, one of DebugGeography.
         */
        public Builder setDebugGeography(int geography) {
            // Ignored here; in the real SDK a debug geography makes the update answer as if from
            // that region.
            return this;
        }

        /**
         * Adds a test device by its hashed id.
         */
        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        /**
         * Builds the settings.
         */
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
