// Stand-in for Firebase Remote Config's settings (an .aar here), under the obfuscated names its
// callers use: Builder().d(seconds) sets the minimum fetch interval and c() builds. The local
// "server" is read on every fetch, so the interval is not kept.
package m7;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * Sets the minimum fetch interval in seconds.
         */
        public Builder d(long seconds) {
            return this;
        }

        /**
         * Builds the settings.
         */
        public FirebaseRemoteConfigSettings c() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
