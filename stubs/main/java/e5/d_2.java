// Stand-in for the UMP SDK's ConsentRequestParameters (an .aar here), under the obfuscated names
// its callers use; built by d_2.a_2.
package e5;

public final class d_2 {
    private final e5.a_2 debugSettings;

    private d_2(a_2 builder) {
        this.debugSettings = builder.debugSettings;
    }

    /** The builder (ConsentRequestParameters.Builder). */
    public static final class a_2 {
        private e5.a_2 debugSettings;

        /**
         * Sets the debug settings (setConsentDebugSettings).
         */
        public a_2 b(e5.a_2 debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        /**
         * Builds the parameters (build).
         */
        public d_2 a() {
            return new d_2(this);
        }
    }
}
