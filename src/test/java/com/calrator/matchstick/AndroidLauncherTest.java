/*
 * Starts the game activity under Robolectric and drives it through GameHost. It goes from the
 * loading screen to the home screen, through the policy prompt, and into the level screen.
 */
package com.calrator.matchstick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsThroughLoadingToHome() {
        GameHost host = GameHost.start(AndroidLauncher.class);
        assertEquals("LoadingScreen", host.screenName());

        // describe() is the assertion message, so a failure reports the host's state when the
        // expected screen or texts never appear.
        assertTrue(host.describe(), host.runUntilScreen("HomeScreen"));
        assertTrue(host.describe(), host.texts().containsAll(Arrays.asList("Matchstick Classic", "PLAY", "SETTINGS", "SHARE", "MORE GAMES")));

        // Tapping REVIEW must start an activity whose data is the policy address. AGREE and half a
        // second of frames then come before PLAY is tapped.
        host.tap("REVIEW");
        Intent policy = shadowOf(host.activity()).getNextStartedActivity();
        assertEquals("https://www.example.com/policy", policy.getDataString());
        host.tap("AGREE");
        host.runFor(0.5f);
        host.tap("PLAY");
        assertTrue(host.describe(), host.runUntilScreen("LevelScreen"));
    }
}
