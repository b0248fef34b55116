/*
 * Plays puzzle levels through taps on stick actors, reading board data from the game screen's
 * PuzzleState and BoardView. Setup turns quotes off so no quote dialog gets in the way, taps AGREE
 * on home, and opens the level screen. A tap on an active stick picks it up, and a tap on an
 * inactive one places the held stick. Counters.getCurrentLevel is zero-based while displayed
 * levels start at 1: level 1 is 0, and setCurrentLevel(300) opens level 301.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.Counters;
import app.game.MainGame;
import app.puzzle.BoardView;
import app.puzzle.PuzzleState;
import app.puzzle.Stick;
import com.calrator.matchstick.AndroidLauncher;
import host.GameHost;

/**
 * Plays levels from the start through taps. Level 1 is 8+1=1 (move one stick: 6+1=7), level 301 is
 * 9-6=6 (move two sticks: 3+5=8).
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleScreenTest {
    private GameHost host;
    private MainGame game;

    @Before
    public void startAtLevelScreen() {
        host = GameHost.start(AndroidLauncher.class);
        assertTrue(host.runUntilScreen("HomeScreen"));
        game = (MainGame) Gdx.app.getApplicationListener();
        game.getPrefs().setQuotes(false);
        host.tap("AGREE");
        host.runFor(0.5f);
        host.tap("PLAY");
        assertTrue(host.runUntilScreen("LevelScreen"));
    }

    /**
     * Taps the level button by its number, waits for PuzzleScreen, then gives the board 0.2
     * seconds to lay out.
     */
    private void openLevel(String number) {
        host.tap(number);
        assertTrue(host.runUntilScreen("PuzzleScreen"));
        host.runFor(0.2f);
    }

    private PuzzleState state() {
        return game.getGameScreen().getPuzzleState();
    }

    private BoardView board() {
        return game.getGameScreen().getBoardView();
    }

    /**
     * host.tap takes stage positions, so the actor's centre is converted to stage coordinates
     * first.
     */
    private void tapActor(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        host.tap(centre.x, centre.y);
    }

    /**
     * Lights stick i when pattern[i] is 1. Sticks past the end of the pattern are switched off.
     */
    private static void light(List<Stick> sticks, int... pattern) {
        for (int i = 0; i < sticks.size(); i++) {
            sticks.get(i).setActive(i < pattern.length && pattern[i] == 1);
        }
    }

    @Test
    public void levelSelectOpensOnlyUnlockedLevels() {
        // Level 2 is still locked, so tapping it keeps the level screen.
        host.tap("2");
        host.runFor(0.2f);
        assertEquals("LevelScreen", host.screenName());
        openLevel("1");
        assertEquals(0, Counters.getCurrentLevel());
        assertTrue(host.describe(), host.texts().contains("Level : 1"));
        boolean logged = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.startsWith("event LEVEL_START") && item.msg.contains("Level=1");
        }
        assertTrue("the level start reached analytics", logged);

        // The last level is 439: 3+3=7 (2+5=7) and 6-1=7 (0+1=1) are the last two.
        game.getPrefs().setSavedLevel(437);
        game.setScreen(game.getLevelScreen());
        host.runFor(0.2f);
        ScrollPane pane = null;
        for (Actor actor : game.getLevelScreen().getRoot().getChildren()) {
            if (actor instanceof ScrollPane) pane = (ScrollPane) actor;
        }
        // One button per level, so 439 children.
        assertEquals(439, ((Table) pane.getActor()).getChildren().size);
        pane.setScrollPercentY(1);
        // Scrolling to the bottom and updating the visual scroll at once puts the last buttons
        // under the tap position without waiting for the scroll animation.
        pane.updateVisualScroll();
        host.runFor(0.1f);
        openLevel("438");
        // These two moves turn 3+3=7 into 2+5=7. The next 1.5 seconds let the solved state show
        // its NEXT button.
        move(state().getLeftSticks().get(4), state().getLeftSticks().get(0));
        move(state().getRightSticks().get(3), state().getRightSticks().get(1));
        host.runFor(1.5f);
        host.tap("NEXT");
        host.runFor(0.5f);
        assertTrue(host.describe(), host.texts().contains("Level : 439"));
        move(state().getLeftSticks().get(6), state().getLeftSticks().get(3));
        // Sign index 1 is the stroke that turns - into + (see equationRules). Together with the
        // left-hand move, this gives 0+1=1.
        move(state().getResultSticks().get(2), state().getSignSticks().get(1));
        host.runFor(1.5f);
        assertTrue(host.describe(), host.texts().contains("More levels coming soon!"));
        host.tap("OK");
        assertTrue(host.runUntilScreen("HomeScreen"));
        // Solving the last level shows the end message, and OK returns home with 439 saved.
        assertEquals(439, game.getPrefs().getSavedLevel());
    }

    private void move(Stick from, Stick to) {
        tapActor(from);
        tapActor(to);
    }

    @Test
    public void solvingLevelOneSavesProgressAndNextOpensLevelTwo() {
        openLevel("1");
        assertTrue(host.texts().contains("Move 1 stick to fix the equation."));
        // Lifting left stick 3 turns the 8 into a 6 (1,1,1,0,1,1,1). Placing it as result stick 2
        // turns the 1 into a 7 (0,0,1,1,1,0,0), giving 6+1=7.
        tapActor(state().getLeftSticks().get(3));
        assertTrue(host.texts().contains("You've picked up a stick,\nThink before placing it anywhere."));
        tapActor(state().getResultSticks().get(2));

        assertTrue(host.texts().contains("Equation solved."));
        // Progress is saved as soon as the equation is solved, before NEXT is tapped.
        assertEquals(1, game.getPrefs().getSavedLevel());
        host.runFor(1.5f);
        host.tap("NEXT");
        host.runFor(0.5f);
        assertTrue(host.describe(), host.texts().contains("Level : 2"));
    }

    @Test
    public void aWrongPlacementEndsAOneMoveLevel() {
        openLevel("1");
        tapActor(state().getLeftSticks().get(3));
        tapActor(state().getResultSticks().get(0));

        assertTrue(host.describe(), host.texts().contains("Seems equation not fixed,\nclick RESTART button."));
        // Once the failure message shows, tapping the placed stick neither lifts it nor adds it to
        // the held sticks, and progress stays at 0.
        tapActor(state().getResultSticks().get(0));
        assertTrue(state().getResultSticks().get(0).isActive());
        assertEquals(0, board().getHeldSticks().size());
        assertEquals(0, game.getPrefs().getSavedLevel());
    }

    @Test
    public void aHintShowsTheSolutionOnceAndCostsOne() {
        openLevel("1");
        // The first hint asks for confirmation (OKAY), shows the solution and costs one hint, and
        // the counter label shows the new count.
        int hints = game.getPrefs().getHintAvailable();
        tapActor(findImageButton("hint"));
        host.runFor(0.5f);
        host.tap("OKAY");
        host.runFor(0.5f);

        assertTrue(host.texts().contains("HINT : 6+1=7"));
        assertEquals(hints - 1, game.getPrefs().getHintAvailable());
        assertTrue(host.texts().contains(String.valueOf(hints - 1)));
        // A second request on the same level shows the hint again, with GOT IT, and costs nothing.
        tapActor(findImageButton("hint"));
        host.runFor(0.5f);
        host.tap("GOT IT");
        assertEquals(hints - 1, game.getPrefs().getHintAvailable());
    }

    @Test
    public void withQuotesOnAQuoteCanOpenALevelAndGotItShowsTheHeader() {
        game.getPrefs().setQuotes(true);
        MathUtils.random.setSeed(3); // with this seed the level's one-in-ten draw opens a quote
        openLevel("1");
        assertTrue(host.describe(), host.texts().contains("QUOTES"));
        // The header bar stays hidden while the quote is shown and reappears after GOT IT.
        assertFalse(game.getGameScreen().getTop().isVisible());
        host.tap("GOT IT");
        host.runFor(0.5f);
        assertTrue(game.getGameScreen().getTop().isVisible());
        assertTrue(host.texts().contains("Level : 1"));
    }

    @Test
    public void backOpensTheQuitDialogAndYesLeavesTheLevel() {
        openLevel("1");
        host.key(KeyEvent.KEYCODE_BACK);
        host.runFor(0.5f);
        assertTrue(host.texts().contains("Do you want to quit this game?"));
        host.tap("YES");
        assertTrue(host.runUntilScreen("LevelScreen"));
    }

    @Test
    public void movesAreCountedUndoneAndLimited() {
        // Setting the zero-based level to 300 and calling setScreen directly skips level select
        // and opens level 301 (9-6=6).
        Counters.setCurrentLevel(300);
        game.setScreen(game.getGameScreen());
        host.runFor(0.2f);
        assertTrue(host.describe(), host.texts().contains("Move 2 sticks to fix the equation."));
        List<Stick> left = state().getLeftSticks();

        tapActor(left.get(1));
        // Picking a stick up and tapping it again puts it back: it stays active, no move is
        // recorded and both counters stay at 0.
        tapActor(left.get(1));
        assertTrue(left.get(1).isActive());
        assertTrue(board().getMoveHistory().isEmpty());
        assertTrue(host.texts().contains("stick moved : 0 / 2\nstick picked : 0"));

        tapActor(left.get(1));
        tapActor(left.get(2));
        // On this two-move level two sticks can be held, so a third pick is refused with a message
        // and left stick 3 stays lit.
        tapActor(left.get(3));
        assertTrue(left.get(3).isActive());
        assertTrue(host.texts().contains("can't be picked,\nplace picked up stick in equation."));
        // Placing one of the two held sticks counts one move and leaves one stick held.
        tapActor(left.get(0));
        assertEquals(1, board().getMovedCount());
        assertTrue(host.texts().contains("stick moved : 1 / 2\nstick picked : 1"));

        tapActor(findImageButton("restart"));
        host.runFor(0.2f);
        assertEquals(0, board().getMovedCount());
        assertTrue(state().getLeftSticks().get(1).isActive());
        // RESTART resets the move count and the sticks. Only one actor remains on the stage, so
        // the old level's root has been removed.
        assertEquals("only the new level's root stands on the stage", 1, host.stage().getActors().size);

        // Two picked from the result's 6 and one put back as a 3 reads 9-6=3, with a stick held.
        List<Stick> result = state().getResultSticks();
        tapActor(result.get(0));
        tapActor(result.get(1));
        tapActor(result.get(3));
        // 9-6=3 is true arithmetic, so the only thing keeping the level unsolved is the stick
        // still held.
        assertFalse("a half-done move is no solution", game.getGameScreen().getSolved());
    }

    /**
     * Matches by identity with the style object fetched from the skin, searching only the direct
     * children of the top bar, and fails the test when none matches.
     */
    private ImageButton findImageButton(String style) {
        ImageButton.ImageButtonStyle wanted = game.getAssets().getSkin().get(style, ImageButton.ImageButtonStyle.class);
        for (Actor actor : game.getGameScreen().getTop().getChildren()) {
            if (actor instanceof ImageButton && ((ImageButton) actor).getStyle() == wanted) {
                return (ImageButton) actor;
            }
        }
        throw new AssertionError("no " + style + " button");
    }

    @Test
    public void equationRules() {
        openLevel("1");
        PuzzleState state = state();
        light(state.getLeftSticks(), 1, 1, 1, 1, 1, 1, 1);   // 8
        light(state.getSignSticks(), 1, 0);                  // -
        light(state.getRightSticks(), 1, 1, 0, 0, 0, 0, 0);  // the second 1
        light(state.getResultSticks(), 1, 1, 1, 0, 1, 1, 1); // 6
        // 8-1=6 fails, while 8-1=7 and 8+1=9 both pass. isSolved judges the lit sticks as
        // arithmetic rather than against a single stored answer such as 6+1=7.
        assertFalse(state.isSolved(board().getPuzzle()));
        light(state.getResultSticks(), 0, 0, 1, 1, 1, 0, 0); // 7
        assertTrue(state.isSolved(board().getPuzzle()));
        light(state.getSignSticks(), 1, 1);                  // +
        light(state.getResultSticks(), 0, 1, 1, 1, 1, 1, 1); // 9
        assertTrue(state.isSolved(board().getPuzzle()));
        // The sign pattern 0,1 is no operator, so the board does not count as solved even though
        // the digits are unchanged.
        light(state.getSignSticks(), 0, 1);                  // no sign
        assertFalse(state.isSolved(board().getPuzzle()));
    }
}
