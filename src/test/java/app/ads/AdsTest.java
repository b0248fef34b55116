/*
 * Runs the whole game under Robolectric through GameHost and drives it by taps, key presses and
 * stepped time to check each ad format: the banner, interstitial pacing and retries, the rewarded
 * video that grants hints, native ads and their logo, turning ads off, and how age sets the ad
 * request configuration. Most tests start the launcher through start() and read ad state from
 * views, analytics log lines and FullScreenAd.closeShowing.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.FullScreenAd;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import analytics.AnalyticsHelper;
import app.consent.ConsentManager;
import app.game.Counters;
import app.game.MainGame;
import app.puzzle.Stick;
import com.calrator.matchstick.AndroidLauncher;
import com.calrator.matchstick.R;
import host.GameHost;
import nativeads.Logo;

/**
 * The ad formats from the start; the ads stand-in answers a second after each request. Levels 1
 * to 3 are 8+1=1, 0+3=5 and 0+0=6, each fixed by one stick.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private GameHost host;
    private MainGame game;

    /**
     * Waits for the home screen, then takes the running MainGame from the libGDX application and
     * turns the quotes preference off before the test goes on.
     */
    private void start() {
        host = GameHost.start(AndroidLauncher.class);
        assertTrue(host.runUntilScreen("HomeScreen"));
        game = (MainGame) Gdx.app.getApplicationListener();
        game.getPrefs().setQuotes(false);
    }

    /**
     * Gets past the privacy dialog with AGREE, then goes PLAY and level 1; host.describe() is the
     * failure message, so a wrong screen shows what was on it.
     */
    private void agreeAndOpenLevelOne() {
        host.tap("AGREE");
        host.runFor(1);
        host.tap("PLAY");
        assertTrue(host.runUntilScreen("LevelScreen"));
        host.tap("1");
        assertTrue(host.describe(), host.runUntilScreen("PuzzleScreen"));
        host.runFor(0.2f);
    }

    private void tapActor(Actor actor) {
        // host.tap works in stage coordinates, so the actor's centre is converted from its local
        // space, wherever its parents place it.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        host.tap(centre.x, centre.y);
    }

    /** The banner in the game's layout. */
    public static AdView banner(Activity activity) {
        // Only direct children of game_layout are searched; with no AdView among them the test
        // fails with the AssertionError.
        ViewGroup layout = activity.findViewById(R.id.game_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof AdView) {
                return (AdView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no banner in game_layout");
    }

    private static boolean logged(String event) {
        // Matches by prefix under the FirebaseAnalytics tag, so an event counts as logged whatever
        // follows its name in the message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("event " + event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theBannerShowsOnceTheHomeScreenAsksAndHidesWhenTold() {
        start();
        // 1.5 s gives the banner time to load while the privacy dialog is still up.
        host.runFor(1.5f);
        assertEquals("hidden under the privacy dialog, though loaded", View.GONE, banner(host.activity()).getVisibility());
        host.tap("AGREE");
        host.runFor(1);
        assertEquals(View.VISIBLE, banner(host.activity()).getVisibility());
        game.setBannersShown(false);
        host.runFor(0.1f);
        assertEquals(View.GONE, banner(host.activity()).getVisibility());
    }

    @Test
    public void everyThirdNextShowsAnInterstitial() {
        start();
        // Resets the counter so the three NEXT taps below are counted from zero.
        Counters.setLevelsSinceInterstitial(0);
        agreeAndOpenLevelOne();
        // Each row is {group, stick, group, stick} for the two taps of a level; groups are left,
        // sign, right and result, so {0, 3, 3, 2} taps stick 3 of the left operand, then stick 2
        // of the result.
        int[][] moves = {{0, 3, 3, 2}, {3, 1, 3, 3}, {3, 6, 3, 3}};
        boolean[] shown = new boolean[3];
        for (int level = 0; level < 3; level++) {
            List<List<Stick>> groups = groups();
            tapActor(groups.get(moves[level][0]).get(moves[level][1]));
            tapActor(groups.get(moves[level][2]).get(moves[level][3]));
            assertTrue(host.describe(), host.texts().contains("Equation solved."));
            host.runFor(1.5f);
            host.tap("NEXT");
            host.runFor(0.3f);
            // Records whether a full-screen ad was showing after this NEXT.
            shown[level] = FullScreenAd.closeShowing();
        }
        assertFalse(shown[0] || shown[1]);
        assertTrue(shown[2]);
    }

    private List<List<Stick>> groups() {
        app.puzzle.PuzzleState state = game.getGameScreen().getPuzzleState();
        return java.util.Arrays.asList(state.getLeftSticks(), state.getSignSticks(), state.getRightSticks(), state.getResultSticks());
    }

    @Test
    public void anInterstitialAskedForBeforeOneLoadsIsLoggedAndLoaded() {
        start();
        ShadowLog.clear();
        // Asked right after start, before an interstitial has loaded, so the show fails and is
        // logged.
        game.showInterstitialAd();
        host.runFor(0.1f);
        assertTrue(logged("INTERSTITIAL_FAIL_TO_SHOW"));
        host.runFor(1.5f);
        game.showInterstitialAd();
        host.runFor(0.1f);
        assertTrue(FullScreenAd.closeShowing());
        host.runFor(1.5f);
        game.showInterstitialAd();
        host.runFor(0.1f);
        assertTrue("the dismissal loaded the next one", FullScreenAd.closeShowing());

        host.runFor(1.5f);
        game.showInterstitialAd();
        game.showInterstitialAd(); // the same ad again: this show fails
        host.runFor(0.1f);
        // The 1.5 s wait after this call gives the load it starts time to finish, so the show
        // below finds a fresh ad.
        game.showInterstitialAd();
        host.runFor(1.5f);
        ShadowLog.clear();
        game.showInterstitialAd();
        host.runFor(0.1f);
        assertFalse("the show after the failed one loaded a new ad", logged("INTERSTITIAL_FAIL_TO_SHOW"));
        assertTrue(FullScreenAd.closeShowing());
    }

    @Test
    public void theVideoEarnsTwoHintsWhenNoneAreLeft() {
        start();
        agreeAndOpenLevelOne();
        // With no hints left the hint dialog offers the video instead of a hint.
        game.getPrefs().setHintAvailable(0);
        // Polls in 0.1 s steps, at most 30 of them, about 3 s, until the rewarded ad loads.
        for (int i = 0; i < 30 && !game.isRewardedAdLoaded(); i++) {
            host.runFor(0.1f);
        }
        assertTrue("a rewarded ad is loaded", game.isRewardedAdLoaded());
        game.getGameScreen().getHintDialog().open(host.stage());
        host.runFor(0.5f);
        assertTrue(host.describe(), host.texts().contains("You have no hints left.\nWatch a video to earn 2 hints."));
        host.tap("OKAY");
        host.runFor(0.3f);
        assertFalse("showing, not ready", game.isRewardedAdLoaded());
        assertTrue(FullScreenAd.closeShowing());
        host.runFor(0.3f);

        // The reward adds 2 hints to the 0 set above, and both the board's counter and the dialog
        // text show the new count.
        assertEquals(2, game.getPrefs().getHintAvailable());
        assertEquals("2", game.getGameScreen().getBoardView().getHintCountLabel().getText().toString());
        assertTrue(host.describe(), host.texts().contains("Use a hint?\nHINTS : 2"));
        host.runFor(1.5f);
        assertTrue("the dismissal loaded the next one", game.isRewardedAdLoaded());
    }

    @Test
    public void nativeAdsShowOverTheGameAndTheirIconFillsTheLogo() {
        start();
        agreeAndOpenLevelOne();
        // 2.5 s lets the native ad load and its icon be written to the app's files directory.
        host.runFor(2.5f);
        File icon = new File(host.activity().getFilesDir(), "nativeAdsFolder/nativeAdIcon.png");
        assertTrue(icon.exists());
        Logo logo = null;
        // Keeps the last Logo among the top group's children; null means none was added.
        for (Actor actor : game.getGameScreen().getTop().getChildren()) {
            logo = actor instanceof Logo ? (Logo) actor : logo;
        }
        assertNotNull(logo);
        assertTrue("the logo shows the icon", logo.isVisible());

        View small = host.activity().findViewById(R.id.my_template);
        // Back brings up the small native template, and tapping NO hides it again.
        host.key(android.view.KeyEvent.KEYCODE_BACK);
        host.runFor(0.3f);
        assertEquals(View.VISIBLE, small.getVisibility());
        host.tap("NO");
        host.runFor(0.3f);
        assertEquals(View.GONE, small.getVisibility());

        host.runFor(1.5f);
        View medium = host.activity().findViewById(R.id.native_ad_placeholder);
        // Tapping the logo opens the medium native ad in the logo's place and deletes the saved
        // icon file.
        tapActor(logo);
        host.runFor(0.3f);
        assertEquals(View.VISIBLE, medium.getVisibility());
        assertFalse("the medium ad takes the logo's place", logo.isVisible());
        assertFalse(icon.exists());
        // Checked straight after performClick with no time run, so closing hides the medium ad
        // within the click itself.
        host.activity().findViewById(R.id.close).performClick();
        assertEquals(View.GONE, medium.getVisibility());
    }

    @Test
    public void noAdsKeepsBannersInterstitialsAndNativesOff() {
        start();
        // removeAds comes before AGREE, so the ads never get a chance to show.
        game.removeAds();
        host.tap("AGREE");
        host.runFor(1);
        host.runFor(2.5f);
        assertEquals(View.GONE, banner(host.activity()).getVisibility());
        game.showInterstitialAd();
        game.showNativeAd(true, NativeAdTemplate.SMALL);
        host.runFor(0.3f);
        assertFalse(FullScreenAd.closeShowing());
        assertEquals(View.GONE, host.activity().findViewById(R.id.my_template).getVisibility());
    }

    @Test
    public void theAgeSetsTheRatingAndTheRequestExtras() {
        // A bare activity is enough to build AdManager and read the global request configuration
        // it sets.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsHelper analytics = new AnalyticsHelper(activity);
        AdManager ads = new AdManager(activity, null, analytics, new ConsentManager(activity, analytics));
        // Age 15 gives rating T, child-directed tag 1 and coppa and underage extras of YES; age 20
        // gives MA, tag 0 and no such extras; npa is never set.
        int[] ages = {5, 9, 15, 20};
        String[] ratings = {"G", "PG", "T", "MA"};
        for (int i = 0; i < ages.length; i++) {
            ads.initialize(ages[i]);
            RequestConfiguration configuration = MobileAds.getRequestConfiguration();
            assertEquals(ratings[i], configuration.getMaxAdContentRating());
            assertEquals(ages[i] < 18 ? 1 : 0, configuration.getTagForChildDirectedTreatment());
            Bundle extras = ads.createAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
            assertEquals(ages[i] < 18 ? "YES" : null, extras.getString("coppa"));
            assertEquals(ages[i] < 18 ? "YES" : null, extras.getString("underage"));
            assertEquals(null, extras.getString("npa"));
        }
    }
}
