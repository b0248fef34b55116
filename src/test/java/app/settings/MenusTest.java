/*
 * Drives the home, settings and about screens through GameHost taps and back keys. It checks
 * stored prefs, actor colours, and the intents the shadow activity was asked to start. Setup
 * reaches home, taps AGREE and runs half a second. Swatch buttons are found by their colour
 * through a depth-first search of the stage.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.MainGame;
import com.calrator.matchstick.AndroidLauncher;
import host.GameHost;

/**
 * Home, settings and about, from the start through taps; what reaches Android is read from the
 * intents it was asked to start.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    private GameHost host;
    private MainGame game;

    @Before
    public void startAtHome() {
        host = GameHost.start(AndroidLauncher.class);
        assertTrue(host.runUntilScreen("HomeScreen"));
        game = (MainGame) Gdx.app.getApplicationListener();
        host.tap("AGREE");
        host.runFor(0.5f);
    }

    private Intent nextStartedActivity() {
        return shadowOf(host.activity()).getNextStartedActivity();
    }

    /**
     * Taps a button, then fails the test if the named screen never becomes current.
     */
    private void open(String button, String screen) {
        host.tap(button);
        assertTrue(host.runUntilScreen(screen));
    }

    @Test
    public void shareStartsAChooserWithTheShareText() {
        // Setup does not clear started intents, so one is drained here, leaving the next read to
        // be the share's chooser.
        nextStartedActivity();
        host.tap("SHARE");
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hey! Check out this awesome game that I'm playing...\nhttps://play.google.com/store/apps/details?id=com.calrator.matchstick",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backThenYesEndsTheApp() {
        host.key(KeyEvent.KEYCODE_BACK);
        host.runFor(0.5f);
        // BACK on home opens an exit dialog, and YES in it finishes the activity.
        assertTrue(host.texts().contains("Do you want to exit?"));
        host.tap("YES");
        host.runFor(0.5f);
        assertTrue(host.activity().isFinishing());
    }

    @Test
    public void soundOffThenOnIsSaved() {
        open("SETTINGS", "SettingsScreen");
        host.tap("SOUND");
        assertFalse(game.getPrefs().getSound());
        host.tap("SOUND");
        assertTrue(game.getPrefs().getSound());
    }

    @Test
    public void quotesOnIsSaved() {
        // Quotes are turned off first, so one tap must switch them on whatever value was stored
        // before.
        game.getPrefs().setQuotes(false);
        open("SETTINGS", "SettingsScreen");
        host.tap("QUOTES");
        assertTrue(game.getPrefs().getQuotes());
    }

    @Test
    public void aBackgroundSwatchIsSavedAndTintsTheBackground() {
        open("SETTINGS", "SettingsScreen");
        // Palette index 3 must be stored as ambience 3 and tint the settings background sprite
        // with that same colour.
        Color swatch = game.getAssets().getPalette().get(3);
        tapSwatch(swatch);

        assertEquals(3, game.getPrefs().getAmbience());
        SpriteDrawable background = (SpriteDrawable) game.getSettingsScreen().getRoot().getBackground();
        assertEquals(swatch, background.getSprite().getColor());
    }

    @Test
    public void aGridSwatchIsSavedAndColoursTheDialogs() {
        open("SETTINGS", "SettingsScreen");
        // Grey palette index 1 is stored as theme 1.
        Color swatch = game.getAssets().getGreyPalette().get(1);
        tapSwatch(swatch);
        assertEquals(1, game.getPrefs().getTheme());

        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.runUntilScreen("HomeScreen"));
        host.key(KeyEvent.KEYCODE_BACK);
        host.runFor(0.5f);
        Dialog exit = null;
        for (Actor actor : host.stage().getActors()) {
            // Keeps the last Dialog among the stage's top-level actors.
            exit = actor instanceof Dialog ? (Dialog) actor : exit;
        }
        // libGDX Color.toString gives RRGGBBAA hex, so comparing the first six characters matches
        // RGB and ignores alpha.
        assertEquals(swatch.toString().substring(0, 6), exit.getColor().toString().substring(0, 6));
    }

    private void tapSwatch(Color color) {
        Actor button = find(host.stage().getRoot(), color);
        Vector2 centre = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
        host.tap(centre.x, centre.y);
    }

    /**
     * Depth-first search that returns the first ImageButton whose colour equals the given one, or
     * null. A null result would make tapSwatch fail with a NullPointerException.
     */
    private static Actor find(Group group, Color color) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof ImageButton && actor.getColor().equals(color)) {
                return actor;
            }
            if (actor instanceof Group) {
                Actor found = find((Group) actor, color);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void visitWebsiteOpensTheWebsite() {
        open("SETTINGS", "SettingsScreen");
        open("ABOUT US", "AboutScreen");
        // Drains any earlier intent so the next read is the website's.
        nextStartedActivity();
        host.tap("VISIT WEBSITE");
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com", view.getDataString());
    }

    @Test
    public void backOnAScreenShownAgainActsOnce() {
        open("SETTINGS", "SettingsScreen");
        open("ABOUT US", "AboutScreen");
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.runUntilScreen("SettingsScreen"));
        // About is shown a second time. One BACK must then close only the rate dialog, which would
        // not hold if the back handler acted twice on a screen shown again.
        open("ABOUT US", "AboutScreen");
        host.tap("RATE US");
        host.runFor(0.5f);
        host.key(KeyEvent.KEYCODE_BACK);
        host.runFor(0.5f);
        assertEquals("back closed the rate dialog and no more", "AboutScreen", host.screenName());
    }

    @Test
    public void aLowRatingThenYesStartsTheFeedbackMail() {
        open("SETTINGS", "SettingsScreen");
        open("ABOUT US", "AboutScreen");
        host.tap("RATE US");
        host.runFor(0.5f);
        host.tap("2");
        host.tap("SUBMIT");
        host.runFor(0.5f);
        // Drains the intent queue before YES, so the chooser read next is the feedback mail.
        nextStartedActivity();
        host.tap("YES");

        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Matchstick Classic Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
