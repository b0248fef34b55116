/*
 * Holds advertising settings read from a JSON object: a list of ad-enabled flags, a level at which
 * interstitials start and how often they appear. The JSON constructor reads each key through the
 * JsonConfig helpers, passing the field's current value as the fallback, so a missing or wrongly
 * typed key leaves the default in place.
 */
package app.config;

import com.badlogic.gdx.utils.JsonValue;

import java.util.List;

import util.CollectionUtils;

public final class AdConfig extends JsonConfig {
    /**
     * Defaults to four FALSE entries, but a JSON array replaces the whole list, so its length then
     * follows the array rather than staying four.
     */
    private List<Boolean> adEnabledFlags = CollectionUtils.listOf(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE);
    private int levelToActivateInterstitial;
    private int interstitialFrequency;

    public AdConfig() {
    }

    /**
     * Both int fields start at 0, which is what they keep when their key is absent.
     */
    public AdConfig(JsonValue jsonValue) {
        adEnabledFlags = readBooleanList(jsonValue, AdKey.IS_AD_ENABLED.getKey(), adEnabledFlags);
        levelToActivateInterstitial = readInt(jsonValue, AdKey.LEVEL_TO_ACTIVATE_INTERSTITIAL.getKey(), levelToActivateInterstitial);
        interstitialFrequency = readInt(jsonValue, AdKey.INTERSTITIAL_FREQUENCY.getKey(), interstitialFrequency);
    }

    public final List<Boolean> getAdEnabledFlags() {
        return adEnabledFlags;
    }

    public enum AdKey {
        IS_AD_ENABLED("isAdEnabled"),
        LEVEL_TO_ACTIVATE_INTERSTITIAL("levelToActivateInterstitial"),
        INTERSTITIAL_FREQUENCY("interstitialFrequency");

        private final String key;

        AdKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return this.key;
        }
    }
}
