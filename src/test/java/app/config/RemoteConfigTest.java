/*
 * Feeds JSON text to AdsController.applyRemoteConfig and checks the AppConfig statics and config
 * objects it sets: keys left out or given the wrong JSON type keep their defaults. VersionConfig
 * is checked on its own, comparing dotted versions one number at a time.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.JsonReader;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import app.ads.AdType;
import app.game.AppConfig;

public class RemoteConfigTest {

    /**
     * The version test sets the global versionName, so it is put back after every test.
     */
    @After
    public void restoreTheVersion() {
        AppConfig.versionName = "1.0";
    }

    @Test
    public void aPartialDocumentKeepsTheDefaultsOfWhatItLeavesOut() {
        AdsController controller = new AdsController(null);
        // Of the four isAdEnabled flags given here, INTERSTITIAL reads false and REWARD true; the
        // absent fetchTimeInSec keeps its default of 60.
        controller.applyRemoteConfig("{\"gameConfig\": {\"gameName\": \"Sticks\", \"isCOPPAEnabled\": true},"
                + " \"adConfig\": {\"isAdEnabled\": [true, false, true, false]}}");

        assertEquals("Sticks", AppConfig.appName);
        assertTrue(AppConfig.coppaEnabled);
        assertFalse(AppConfig.fundingChoicesEnabled);
        assertFalse(AppConfig.storeEnabled);
        assertEquals(60, controller.getGameConfig().getFetchTimeInSec());
        assertFalse(AppConfig.adManager.isAdEnabled(AdType.INTERSTITIAL));
        assertTrue(AppConfig.adManager.isAdEnabled(AdType.REWARD));
        assertFalse(controller.isForceUpdateRequired());
    }

    @Test
    public void mistypedValuesKeepTheirDefaults() {
        AdsController controller = new AdsController(null);
        // An array, an object, a bare boolean and a string sit where a number, a boolean, an array
        // and an object belong, so those keep defaults; the well-typed funding and debug flags
        // still apply.
        controller.applyRemoteConfig("{\"gameConfig\": {\"fetchTimeInSec\": [5], \"hasStore\": {}, \"isFundingChoiceEnabled\": true},"
                + " \"adConfig\": {\"isAdEnabled\": true}, \"versionConfig\": \"active\", \"debugConfig\": {\"isDebugMode\": true}}");

        assertEquals(60, controller.getGameConfig().getFetchTimeInSec());
        assertFalse(AppConfig.storeEnabled);
        assertTrue(AppConfig.fundingChoicesEnabled);
        assertTrue(AppConfig.debugMode);
        assertEquals(Arrays.asList(false, false, false, false), controller.getAdConfig().getAdEnabledFlags());
        assertFalse(controller.getVersionConfig().shouldShowUpdate());
    }

    private static VersionConfig version(String latest, String unsupported) {
        return new VersionConfig(new JsonReader().parse(
                "{\"isActive\": true, \"latestVersion\": \"" + latest + "\", \"unsupportedVersion\": \"" + unsupported + "\"}"));
    }

    @Test
    public void versionsCompareSegmentBySegment() {
        AppConfig.versionName = "1.9";
        // Segment 10 beats 9, so 1.10 is newer than 1.9 although it sorts lower as text; 1.9.0
        // does not count as newer.
        assertTrue(version("1.10", "1.2").shouldShowUpdate());
        assertFalse(version("1.9.0", "1.2").shouldShowUpdate());
        assertFalse(version("1.10", "1.2").isVersionUnsupported());
        // A current version equal to unsupportedVersion, or below it as 1.9 is below 2, is
        // unsupported.
        assertTrue(version("1.10", "1.9").isVersionUnsupported());
        assertTrue(version("1.10", "2").isVersionUnsupported());

        VersionConfig dismissed = version("2", "1");
        dismissed.setUpdateDismissed(true);
        assertFalse(dismissed.shouldShowUpdate());
        // Without isActive, even a higher unsupportedVersion does not mark the version
        // unsupported.
        assertFalse(new VersionConfig(new JsonReader().parse("{\"latestVersion\": \"9\", \"unsupportedVersion\": \"9\"}")).isVersionUnsupported());
    }
}
