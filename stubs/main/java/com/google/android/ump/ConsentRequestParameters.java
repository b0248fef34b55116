// Stand-in for the UMP SDK's ConsentRequestParameters (an .aar here); built by its Builder. The
// answers do not depend on the debug settings, so they are not kept.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    /** The builder. */
    public static final class Builder {
        /**
         * Sets the debug settings.
         */
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        /**
         * Builds the parameters.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
