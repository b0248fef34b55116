// Stand-in for the UMP SDK's ConsentRequestParameters (an .aar here), under the obfuscated names
// its callers use; built by d_2.a_2. The answers do not depend on the debug settings, so they are
// not kept.
package e5;

public final class d_2 {
    private d_2() {
    }

    /** The builder (ConsentRequestParameters.Builder). */
    public static final class a_2 {
        /**
         * Sets the debug settings (setConsentDebugSettings).
         */
        public a_2 b(e5.a_2 debugSettings) {
            return this;
        }

        /**
         * Builds the parameters (build).
         */
        public d_2 a() {
            return new d_2();
        }
    }
}
