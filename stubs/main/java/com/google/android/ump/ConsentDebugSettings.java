// Stand-in for the UMP SDK's ConsentDebugSettings (an .aar here); built by its Builder. This
// stand-in's answers do not depend on the settings, so it keeps none of them.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    /** The builder. */
    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * Sets the debug geography: 0 disabled, 1 EEA, 2 not EEA.
         */
        public Builder setDebugGeography(int geography) {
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
