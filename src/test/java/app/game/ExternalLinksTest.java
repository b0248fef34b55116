/*
 * Launches the full game under Robolectric, with a package manager in which one browser activity
 * resolves http and https VIEW intents and nothing else. Setup reaches the home screen, taps
 * AGREE, and clears the queue of started activities. After that, each getNextStartedActivity
 * returns an intent caused by the test's own taps. Analytics events are read back from ShadowLog
 * items tagged FirebaseAnalytics, whose messages start with "event NAME".
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.calrator.matchstick.AndroidLauncher;
import host.GameHost;

/**
 * The links, from the start. Android here has a browser and no store, social or mail app.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinksTest {
    private GameHost host;
    private MainGame game;

    @Before
    public void startWithABrowserOnly() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // The browser's filter accepts only http and https with the DEFAULT category, so market:,
        // amzn: and similar links find no handler.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(packages).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(packages).addIntentFilterForActivity(browser, web);
        // With checkActivities on, startActivity throws for an intent that no registered activity
        // resolves. This is what sends the game down its paths for a missing app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        host = GameHost.start(AndroidLauncher.class);
        assertTrue(host.runUntilScreen("HomeScreen"));
        game = (MainGame) Gdx.app.getApplicationListener();
        // Tapping AGREE and running a second of frames leaves the home screen ready for the tests'
        // taps.
        host.tap("AGREE");
        host.runFor(1);
        // Drops any intents started during launch, so each test reads only what it caused.
        shadowOf(host.activity()).clearNextStartedActivities();
    }

    /**
     * Returns and removes the oldest recorded started intent, or null when none is left.
     */
    private Intent started() {
        return shadowOf(host.activity()).getNextStartedActivity();
    }

    /**
     * Collects the message of every FirebaseAnalytics-tagged log item, in logging order.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void moreGamesOpensTheDevelopersStorePage() {
        host.tap("MORE GAMES");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Examplesoft", view.getDataString());
    }

    @Test
    public void aHighRatingOpensTheGamesStorePage() {
        host.tap("SETTINGS");
        assertTrue(host.runUntilScreen("SettingsScreen"));
        host.tap("ABOUT US");
        assertTrue(host.runUntilScreen("AboutScreen"));
        host.tap("RATE US");
        // Half a second lets the rate dialog appear before its buttons are tapped. A rating of 5
        // then leads to the game's store page.
        host.runFor(0.5f);
        host.tap("5");
        host.tap("SUBMIT");
        Intent view = started();
        assertEquals("https://play.google.com/store/apps/details?id=com.calrator.matchstick", view.getDataString());
    }

    @Test
    public void instagramWithoutItsAppOpensTheWebPage() {
        host.tap("SETTINGS");
        assertTrue(host.runUntilScreen("SettingsScreen"));
        host.tap("ABOUT US");
        assertTrue(host.runUntilScreen("AboutScreen"));
        List<Image> icons = new ArrayList<>();
        collectImages(host.stage().getRoot(), icons);
        // Takes the Instagram icon to be the last Image in a depth-first walk of the stage, so
        // this depends on the About screen's actor order.
        Image instagram = icons.get(icons.size() - 1);
        // The icon's centre is converted to stage coordinates, because host.tap takes stage
        // positions.
        Vector2 centre = instagram.localToStageCoordinates(new Vector2(instagram.getWidth() / 2, instagram.getHeight() / 2));
        host.tap(centre.x, centre.y);

        Intent view = started();
        assertEquals("https://www.example.com/instagram", view.getDataString());
        boolean logged = false;
        for (String event : events()) {
            // The event must report that the social app was not launched and must name INSTAGRAM.
            logged |= event.startsWith("event SOCIAL_PAGE_OPENED") && event.contains("social_app_launched=false") && event.contains("INSTAGRAM");
        }
        assertTrue(logged);
    }

    /**
     * A depth-first walk that appends every Image in child order and descends into any other
     * Group.
     */
    private static void collectImages(Group group, List<Image> images) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Image) {
                images.add((Image) actor);
            } else if (actor instanceof Group) {
                collectImages((Group) actor, images);
            }
        }
    }

    @Test
    public void anUnknownPackageIsNotInstalledAndTheStartIsLogged() {
        // An unknown package reports as not installed and logs APP_NOT_FOUND_E with its name. The
        // GAME_LAUNCHED event from start-up must name PLAY_STORE as the source.
        assertFalse(game.isPackageInstalled("com.example.none"));
        boolean notFound = false;
        boolean launched = false;
        for (String event : events()) {
            notFound |= event.startsWith("event APP_NOT_FOUND_E") && event.contains("com.example.none");
            launched |= event.startsWith("event GAME_LAUNCHED") && event.contains("Downloaded_From=PLAY_STORE");
        }
        assertTrue(notFound);
        assertTrue(launched);
    }
}
