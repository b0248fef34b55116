// Stand-in for the UMP SDK's ConsentDebugSettings (an .aar here), under the obfuscated names its
// callers use; built by a_3. This stand-in keeps the settings but its answers do not depend on them.
package e5;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class a_2 {
    private final int debugGeography;
    private final List<String> testDeviceHashedIds;

    private a_2(a_3 builder) {
        this.debugGeography = builder.debugGeography;
        this.testDeviceHashedIds = Collections.unmodifiableList(new ArrayList<>(builder.testDeviceHashedIds));
    }

    /** The builder (ConsentDebugSettings.Builder). */
    public static final class a_3 {
        private int debugGeography;
        private final List<String> testDeviceHashedIds = new ArrayList<>();

        public a_3(Context context) {
        }

        /**
         * Sets the debug geography (setDebugGeography): 0 disabled, 1 EEA, 2 not EEA.
         */
        public a_3 c(int geography) {
            this.debugGeography = geography;
            return this;
        }

        /**
         * Adds a test device by its hashed id (addTestDeviceHashedId).
         */
        public a_3 a(String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        /**
         * Builds the settings (build).
         */
        public a_2 b() {
            return new a_2(this);
        }
    }
}
