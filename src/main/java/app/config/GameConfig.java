/*
 * Holds general game settings parsed from JSON: name, fetch interval, config version, store flag
 * and three consent-related switches. Each field is initialised to its default first, and the JSON
 * constructor passes that default to the matching JsonConfig reader, so only keys that are present
 * and scalar overwrite it. Getters expose every value except configVersion.
 */
package app.config;

import com.badlogic.gdx.utils.JsonValue;

public final class GameConfig extends JsonConfig {
    private String gameName = "";
    /**
     * Defaults to 60 seconds and is read as a long, so a JSON value beyond int range still fits.
     */
    private long fetchTimeInSec = 60;
    private int configVersion;
    private boolean hasStore;
    private boolean genericConsentDialogEnabled;
    private boolean coppaEnabled;
    private boolean fundingChoiceEnabled;

    public GameConfig() {
    }

    /**
     * Field initialisers run before this body, so gameName is "" and fetchTimeInSec is 60 when
     * used as fallbacks here. A key holding an object, array or null keeps those values.
     */
    public GameConfig(JsonValue jsonValue) {
        gameName = readString(jsonValue, GameKey.GAME_NAME.getKey(), gameName);
        fetchTimeInSec = readLong(jsonValue, GameKey.FETCH_TIME_IN_SEC.getKey(), fetchTimeInSec);
        configVersion = readInt(jsonValue, GameKey.CONFIG_VERSION.getKey(), configVersion);
        hasStore = readBoolean(jsonValue, GameKey.HAS_STORE.getKey(), hasStore);
        genericConsentDialogEnabled = readBoolean(jsonValue, GameKey.IS_GENERIC_CONSENT_DIALOG_ENABLED.getKey(), genericConsentDialogEnabled);
        coppaEnabled = readBoolean(jsonValue, GameKey.IS_COPPA_ENABLED.getKey(), coppaEnabled);
        fundingChoiceEnabled = readBoolean(jsonValue, GameKey.IS_FUNDING_CHOICE_ENABLED.getKey(), fundingChoiceEnabled);
    }

    public final long getFetchTimeInSec() {
        return this.fetchTimeInSec;
    }

    public final String getGameName() {
        return this.gameName;
    }

    public final boolean getHasStore() {
        return this.hasStore;
    }

    public final boolean getCoppaEnabled() {
        return this.coppaEnabled;
    }

    public final boolean getFundingChoiceEnabled() {
        return this.fundingChoiceEnabled;
    }

    public final boolean getGenericConsentDialogEnabled() {
        return this.genericConsentDialogEnabled;
    }

    /**
     * Each constant's string is the exact field name looked up in the JSON object, so renaming a
     * string changes which key is read while the Java constant stays the same.
     */
    public enum GameKey {
        GAME_NAME("gameName"),
        FETCH_TIME_IN_SEC("fetchTimeInSec"),
        CONFIG_VERSION("configVersion"),
        HAS_STORE("hasStore"),
        IS_GENERIC_CONSENT_DIALOG_ENABLED("isGenericConsentDialogEnabled"),
        /**
         * The key spells COPPA in capitals, unlike the field and getter names.
         */
        IS_COPPA_ENABLED("isCOPPAEnabled"),
        IS_FUNDING_CHOICE_ENABLED("isFundingChoiceEnabled");

        private final String key;

        GameKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return this.key;
        }
    }
}
