/*
 * Decides from remote JSON whether the running app version, AppConfig.versionName, is behind the
 * latest release or at or below an unsupported version, and builds the matching message. Versions
 * are split on dots and compared numerically segment by segment, with the shorter one padded with
 * zeros. Both checks return false while active is false, and shouldShowUpdate additionally honours
 * an in-memory dismissal flag.
 */
package app.config;

import com.badlogic.gdx.utils.JsonValue;

import kotlin.text.StringsKt;

import java.util.List;

import app.game.AppConfig;

public final class VersionConfig extends JsonConfig {
    private String latestVersion;
    private String unsupportedVersion;
    private boolean active;
    /**
     * Kept only in memory, so a new instance starts undismissed.
     */
    private boolean updateDismissed;

    /**
     * Returns the larger number of dot-separated segments, e.g. "1.2" and "1.2.3" give 3, so both
     * arrays are sized alike.
     */
    private int maxSegmentCount(String a, String b) {
        List<String> partsA = StringsKt.split(a, new String[]{"."}, false, 0);
        List<String> partsB = StringsKt.split(b, new String[]{"."}, false, 0);
        return partsA.size() > partsB.size() ? partsA.size() : partsB.size();
    }

    /**
     * Each segment goes through Integer.parseInt, so a non-numeric segment such as "1.0-beta" or
     * an empty one from "1..2" throws NumberFormatException. The count must be at least the
     * segment count, which maxSegmentCount ensures.
     */
    private int[] toVersionParts(String version, int count) {
        List<String> parts = StringsKt.split(version, new String[]{"."}, false, 0);
        int[] result = new int[count];
        // Segments the version does not have stay 0.
        int index = 0;
        for (String part : parts) {
            result[index] = Integer.parseInt(part);
            index++;
        }
        return result;
    }

    public final String getUpdateMessage() {
        // The unsupported check is tested first, so a version that is both unsupported and behind
        // latest gets the mandatory message.
        if (isVersionUnsupported()) {
            return "You're on " + AppConfig.versionName + ", This version is not supported by us, Please update to continue.";
        } else {
            return "You're on " + AppConfig.versionName + ", Latest version is available on Store, Please update for smooth gameplay.";
        }
    }

    /**
     * Numeric comparison means "1.4" against latest "1.10" gives [1,4] vs [1,10] and returns true,
     * where a string comparison would not. Equal versions return false.
     */
    private boolean isBehindLatest() {
        if (!this.active) {
            return false;
        }
        
        // Compare current version with latest version
        int count = maxSegmentCount(AppConfig.versionName, latestVersion);
        int[] current = toVersionParts(AppConfig.versionName, count);
        int[] latest = toVersionParts(latestVersion, count);
        
        for (int i = 0; i < count; i++) {
            if (current[i] < latest[i]) {
                return true;
            }
            if (current[i] > latest[i]) {
                return false;
            }
        }
        
        return false;
    }

    /**
     * The unsupported version acts as an inclusive ceiling. For example, current "1.0" against "1"
     * pads to [1,0] vs [1,0], the loop finds no difference and the result is true. Unlike
     * shouldShowUpdate, dismissal is ignored here.
     */
    public final boolean isVersionUnsupported() {
        if (!this.active) {
            return false;
        }
        
        // Compare current version with unsupported version
        int count = maxSegmentCount(AppConfig.versionName, unsupportedVersion);
        int[] current = toVersionParts(AppConfig.versionName, count);
        int[] unsupported = toVersionParts(unsupportedVersion, count);
        
        for (int i = 0; i < count; i++) {
            if (current[i] < unsupported[i]) {
                return true;
            }
            if (current[i] > unsupported[i]) {
                return false;
            }
        }
        
        // If versions are equal, it's considered unsupported
        return true;
    }

    /**
     * Defaults "2" and "1" only matter once active is set true, since both checks return false
     * before that.
     */
    public VersionConfig() {
        latestVersion = "2";
        unsupportedVersion = "1";
    }

    public VersionConfig(JsonValue jsonValue) {
        // Sets the defaults first so they serve as fallbacks below. Without it a missing key would
        // leave a null string for the split calls.
        this();
        latestVersion = readString(jsonValue, VersionKey.LATEST_VERSION.getKey(), latestVersion);
        unsupportedVersion = readString(jsonValue, VersionKey.UNSUPPORTED_VERSION.getKey(), unsupportedVersion);
        active = readBoolean(jsonValue, VersionKey.IS_ACTIVE.getKey(), active);
    }

    public final boolean shouldShowUpdate() {
        // Dismissing suppresses only the behind-latest prompt. The unsupported state is reported
        // separately.
        return isBehindLatest() && !updateDismissed;
    }

    public final void setUpdateDismissed(boolean updateDismissed) {
        this.updateDismissed = updateDismissed;
    }

    public enum VersionKey {
        LATEST_VERSION("latestVersion"),
        UNSUPPORTED_VERSION("unsupportedVersion"),
        IS_ACTIVE("isActive");

        private final String key;

        VersionKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return this.key;
        }
    }
}
