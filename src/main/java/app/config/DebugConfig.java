/*
 * Carries the remote config's debug switch, which stays false unless a parsed section sets it.
 */
package app.config;

import com.badlogic.gdx.utils.JsonValue;

public final class DebugConfig extends JsonConfig {
    private boolean debugMode;

    public DebugConfig() {
    }

    /**
     * Passes the current value, false, as the fallback that readBoolean uses for this key.
     */
    public DebugConfig(JsonValue jsonValue) {
        debugMode = readBoolean(jsonValue, DebugKey.IS_DEBUG_MODE.getKey(), debugMode);
    }

    public final boolean isDebugMode() {
        return this.debugMode;
    }

    public enum DebugKey {
        IS_DEBUG_MODE("isDebugMode");

        private final String key;

        DebugKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return this.key;
        }
    }
}
