/*
 * Each test writes a remote config JSON to a temp file, points the remoteconfig.file system
 * property at it, launches the game, and walks through the start-up screen that config turns on.
 * Results are read from screen names, visible texts, stored prefs and FirebaseAnalytics log lines.
 * The After method clears the property, so later tests get the default config.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.consent.ConsentFlow;
import com.calrator.matchstick.AndroidLauncher;
import com.google.android.gms.ads.internal.FullScreenAd;
import host.GameHost;

/**
 * The start-up gates, each from the start with a remote config file that turns it on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGatesTest {
    private GameHost host;

    /**
     * Runs 0.3 seconds of frames after launch so the first gate is on screen. Plain launch is for
     * tests that must change static state before any frame runs.
     */
    private void startWith(String config) throws Exception {
        launch(config);
        host.runFor(0.3f);
    }

    private void launch(String config) throws Exception {
        Path file = Files.createTempFile("remote-config", ".json");
        // The config is stored as a string value under the key "config", not as a nested object.
        Files.write(file, new JSONObject().put("config", config).toString().getBytes("UTF-8"));
        System.setProperty("remoteconfig.file", file.toString());
        host = GameHost.start(AndroidLauncher.class);
    }

    @After
    public void serveTheDefaults() {
        System.clearProperty("remoteconfig.file");
    }

    private MainGame game() {
        return (MainGame) Gdx.app.getApplicationListener();
    }

    @Test
    public void theAgeGateStoresTheChosenAge() throws Exception {
        startWith("{\"gameConfig\": {\"isCOPPAEnabled\": true}}");
        assertEquals("PelneFenScreen", host.screenName());
        // CONTINUE with the slider still untouched does not leave the age screen.
        host.tap("CONTINUE");
        assertEquals("PelneFenScreen", host.screenName());

        Actor slider = findSlider();
        // Tapping the slider's horizontal middle sets a value, which is then read back as the
        // chosen age.
        Vector2 point = slider.localToStageCoordinates(new Vector2(slider.getWidth() * 0.5f, slider.getHeight() / 2));
        host.tap(point.x, point.y);
        int age = (int) ((Slider) slider).getValue();
        assertTrue(host.texts().contains(String.valueOf(age)));
        host.tap("CONTINUE");

        assertTrue(host.runUntilScreen("HomeScreen"));
        assertEquals(age, game().getPrefs().getAge());
        // Ads must start exactly once, after the age gate, and the INITIALIZE_ADS event must carry
        // that age.
        List<String> starts = adStarts();
        assertEquals("the ads start once, with the chosen age", 1, starts.size());
        assertTrue(starts.get(0), starts.get(0).contains("Age=" + age));
    }

    private static List<String> adStarts() {
        List<String> starts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("event INITIALIZE_ADS")) starts.add(item.msg);
        }
        return starts;
    }

    private Actor findSlider() {
        // Searches only the direct children of the current screen's root and fails the test if
        // there is no slider.
        for (Actor actor : ((app.settings.BaseScreen) game().getScreen()).getRoot().getChildren()) {
            if (actor instanceof Slider) {
                return actor;
            }
        }
        throw new AssertionError("no slider");
    }

    @Test
    public void theConsentGateShowsTheFormThenGoesOn() throws Exception {
        startWith("{\"gameConfig\": {\"isFundingChoiceEnabled\": true}, \"adConfig\": {\"isAdEnabled\": [true, true, true, true]}}");
        // Funding choices show ConfirmScreen first, then go on by themselves to HomeScreen.
        assertEquals("ConfirmScreen", host.screenName());
        assertTrue(host.runUntilScreen("HomeScreen"));
        game().showInterstitialAd();
        // Two show calls 1.5 seconds apart. The assertion expects FullScreenAd.closeShowing() to
        // report true afterwards.
        host.runFor(1.5f);
        game().showInterstitialAd();
        host.runFor(0.1f);
        assertTrue("with the form answered, the first show requested an ad", FullScreenAd.closeShowing());

        host.tap("AGREE");
        host.runFor(0.5f);
        host.tap("SETTINGS");
        assertTrue(host.runUntilScreen("SettingsScreen"));
        host.tap("DATA CONSENT");
        // DATA CONSENT returns to SettingsScreen. Answering the form again must log a second
        // INITIALIZE_ADS.
        assertTrue(host.runUntilScreen("SettingsScreen"));
        assertEquals("the form is answered again, and the ads start anew", 2, adStarts().size());
    }

    @Test
    public void aConsentAnsweredBeforeItsGateShowsGoesStraightOn() throws Exception {
        launch("{\"gameConfig\": {\"isFundingChoiceEnabled\": true}, \"versionConfig\": {\"isActive\": true, \"latestVersion\": \"2.0\", \"unsupportedVersion\": \"1.0\"}}");
        // The flow is changed after launch but before any frame runs, which is why launch is used
        // here instead of startWith.
        AppConfig.consentFlow = ConsentFlow.DO_NOT_SHOW; // answered before the first frame
        host.runFor(0.3f);
        assertEquals("GenericDialogScreen", host.screenName());
        host.tap("NOT NOW");
        assertTrue("the next screen has the input", host.runUntilScreen("HomeScreen"));
        // 10.5 seconds is long enough for any pending wait to run out. No analytics message may
        // mention a Timer.
        host.runFor(10.5f);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            assertFalse("no wait ran out on a gate already left", item.msg.contains("Timer"));
        }
    }

    @Test
    public void thePrivacyUpdateStoresConsent() throws Exception {
        startWith("{\"gameConfig\": {\"isGenericConsentDialogEnabled\": true}}");
        assertEquals("GenericDialogScreen", host.screenName());
        host.tap("CONTINUE");
        assertTrue(host.runUntilScreen("HomeScreen"));
        assertTrue(game().getPrefs().getConsent());
    }

    @Test
    public void anUpdateCanBeSkippedUnlessThisVersionIsUnsupported() throws Exception {
        startWith("{\"versionConfig\": {\"isActive\": true, \"latestVersion\": \"2.0\", \"unsupportedVersion\": \"1.0\"}}");
        assertTrue(host.texts().contains("UPDATE TIME"));
        host.tap("NOT NOW");
        assertTrue(host.runUntilScreen("HomeScreen"));

        // The second startWith replaces host, and the property points at a new temp file. With the
        // higher unsupportedVersion, the dialog offers UPDATE without NOT NOW.
        startWith("{\"versionConfig\": {\"isActive\": true, \"latestVersion\": \"2.0\", \"unsupportedVersion\": \"1.0.10\"}}");
        assertTrue(host.texts().contains("UPDATE"));
        assertFalse(host.texts().contains("NOT NOW"));
        host.tap("UPDATE");
        assertEquals(Intent.ACTION_VIEW, shadowOf(host.activity()).getNextStartedActivity().getAction());
        // After UPDATE starts a VIEW intent, the forced dialog is still on screen.
        assertTrue("a forced update stays", host.texts().contains("UPDATE TIME"));
    }
}
