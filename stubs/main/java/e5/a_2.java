// Stand-in for the UMP SDK's ConsentDebugSettings (an .aar here), under the obfuscated names its
// callers use; built by a_3. This stand-in's answers do not depend on the settings, so it keeps
// none of them.
package e5;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /** The builder (ConsentDebugSettings.Builder). */
    public static final class a_3 {
        public a_3(Context context) {
        }

        /**
         * Sets the debug geography (setDebugGeography): 0 disabled, 1 EEA, 2 not EEA.
         */
        public a_3 c(int geography) {
            return this;
        }

        /**
         * Adds a test device by its hashed id (addTestDeviceHashedId).
         */
        public a_3 a(String hashedId) {
            return this;
        }

        /**
         * Builds the settings (build).
         */
        public a_2 b() {
            return new a_2();
        }
    }
}
