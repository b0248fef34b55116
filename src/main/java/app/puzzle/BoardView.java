/*
 * Draws a matchstick equation board as a scene2d group and turns taps on its sticks into picking
 * up and putting down matches. createGrid lays a grey background grid, createSticks and createSign
 * build invisible slot sticks for digits and operators, and attachMatches puts a visible match
 * over each of them. The click listener reads the stick groups back from the game screen's puzzle
 * state. A tap on an active stick picks it up through pickStick and recordMove, and a tap on an
 * empty slot while holding a stick places it through findMove and placeStick. The fifth character
 * of the puzzle code sets the allowed moves, and movedCount, heldSticks and moveHistory are all
 * checked against it.
 */
package app.puzzle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import app.game.MainGame;
import app.game.SoundEffect;
import app.util.Move;

import util.CollectionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BoardView extends Group {

    private final MainGame game;

    private final Puzzle puzzle;

    /**
     * Used as the height of every slot stick, grid stick and held image.
     */
    private final float stickThickness;

    /**
     * Row 0 of the board starts this far above the group's origin, which leaves room below for the
     * held-stick row at y -5.
     */
    private final float boardOffsetY;

    /**
     * Images of the sticks currently picked up. Its size is the number held, and each placement
     * pops the newest one.
     */
    private final Stack<Image> heldSticks;

    /**
     * One Move (section, index) for each pick that no placement has matched yet. Stack iteration
     * runs oldest first, so positions line up with removeElementAt.
     */
    private final Stack<Move> moveHistory;

    /**
     * Counts placements that landed on a slot no pick had emptied. isFailed compares it with the
     * allowed moves.
     */
    private int movedCount;

    private final Label statusLabel;

    private final Label hintCountLabel;


    public BoardView(MainGame game, Puzzle puzzle) {
        Intrinsics.checkNotNullParameter(game, "main");
        Intrinsics.checkNotNullParameter(puzzle, "puzzle");

        this.game = game;
        this.puzzle = puzzle;
        stickThickness = 10.0f;
        boardOffsetY = 30.0f;
        heldSticks = new Stack<>();
        moveHistory = new Stack<>();
        moveHistory.clear();
        movedCount = 0;

        // Only child sticks can be hit, and the listener added below still gets their clicks as
        // they bubble up to the group.
        setTouchable(Touchable.childrenOnly);
        setSize(240.0f, 240.0f);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getGame().getGameScreen().getSolved()) return;
                // Coordinates are local to the group. Passing true skips actors that are not
                // touchable, so grid and equals-sign sticks are never returned.
                Actor target = BoardView.this.hit(x, y, true);
                // Once the moved count equals the allowed moves, every further tap is ignored
                // until the board is rebuilt.
                if (isFailed()) return;
                if (target instanceof Stick) {
                    // Stops any running fade on the message so the text set by the following calls
                    // shows at full opacity.
                    if (getGame().getGameScreen().getMessageLabel().hasActions()) {
                        getGame().getGameScreen().getMessageLabel().clearActions();
                        getGame().getGameScreen().getMessageLabel().getColor().a = 1.0f;
                    }

                    var stick = (Stick) target;
                    if (stick.isActive()) {
                        // Picking is refused while the number of held sticks is already equal to
                        // the allowed moves.
                        if (canPick()) {
                            stick.deactivate();
                            pickStick();
                            recordMove(stick);
                            if (getHeldSticks().isEmpty() && getGame().getGameScreen().getPuzzleState().isSolved(getPuzzle())) {
                                getGame().getGameScreen().onWin();
                            }
                        } else {
                            getGame().getGameScreen().onPickRefused(getMovedCount());
                        }
                    } else if (!getHeldSticks().isEmpty()) {
                        var moveIndex = findMove(stick);
                        // Placing on a slot that was not emptied by a pick counts as a moved stick
                        // and drops the newest move instead; a matching slot removes exactly that
                        // move.
                        if (moveIndex == -1) {
                            // Example: a pick from left segment 3 leaves history [(0,3)]. Placing
                            // it on result segment 5 finds no match, so movedCount goes from 0 to
                            // 1 and (0,3) is popped.
                            setMovedCount(getMovedCount() + 1);
                            getMoveHistory().pop();
                        } else {
                            // Putting a stick back where one was picked undoes that pick without
                            // adding to the moved count.
                            getMoveHistory().removeElementAt(moveIndex);
                        }
                        stick.activate();
                        // Tested before placeStick removes the held stick, because placeStick reads
                        // the solved state from the game screen; only when it is the last one
                        // held, so a half-done move never counts as solved.
                        if (getHeldSticks().size() == 1 && getGame().getGameScreen().getPuzzleState().isSolved(getPuzzle())){
                            getGame().getGameScreen().onWin();
                        }
                        placeStick();
                    }
                }
                super.clicked(event, x, y);
            }
        });

        statusLabel = new Label("", game.getAssets().getSkin(), "white");
        statusLabel.setPosition(125.0f, 15.0f);
        statusLabel.setColor(Color.BLACK);
        addActor(statusLabel);

        // Shows the hint count stored in the preferences when the view is built, above the
        // 240-unit board.
        hintCountLabel = new Label(String.valueOf(game.getPrefs().getHintAvailable()), game.getAssets().getSkin());
        hintCountLabel.setAlignment(Align.center);
        hintCountLabel.setPosition(180.0f, 295.0f, Align.center);
        addActor(hintCountLabel);
    }

    /**
     * Builds one seven-segment digit in the given column, preset to the layout at
     * patterns[digit]. Segment length is (240 - 15) / 7, about 32.14.
     */
    public final List<Stick> createSticks(int column, int digit) {
        // Three horizontals at rows 2, 3 and 4, which are the bottom, middle and top of the digit
        // because y grows upwards. For example, row 2 sits at 30 + 2 × 32.14 ≈ 94.3.
        List horizontals = new ArrayList();
        float padding = 7.5f;
        float gap = 0.0f;
        float stickLength = (240.0f - (2 * padding)) / 7;

        for (int row = 2; row < 5; row++) {
            Actor stick = new Stick(game.getAssets().getMatchPlaceTexture());
            stick.setColor(Color.BLACK);
            stick.setSize(stickLength, stickThickness);
            stick.setOrigin(stickLength / 2, stickThickness / 2);
            // Each column is one segment wide; column 3 starts at 7.5 + 3 × 32.14 ≈ 103.9.
            float posHorizontal = padding + (column * stickLength) + gap;
            float posVertical = boardOffsetY + (row * stickLength);
            stick.setPosition(posHorizontal, posVertical);
            horizontals.add(stick);
            addActor(stick);
        }

        List verticals = new ArrayList();
        // Verticals are added in the order (row 2, left), (row 2, right), (row 3, left), (row 3,
        // right), which the list indices below depend on.
        for (int row = 2; row < 4; row++) {
            for (int side = 0; side < 2; side++) {
                Actor stick = new Stick(game.getAssets().getMatchPlaceTexture());
                stick.setColor(Color.BLACK);
                stick.setSize(stickLength, stickThickness);
                stick.setOrigin(stickLength / 2, stickThickness / 2);
                stick.setRotation(90.0f);
                float posHorizontal = padding + (column * stickLength) + (side * stickLength);
                float posVertical = boardOffsetY + (row * stickLength);
                // The stick rotates about its centre, so shifting it half a length left and up
                // makes it stand upright on the line x = posHorizontal, from about posVertical to
                // posVertical + stickLength.
                stick.setPosition(posHorizontal - (stickLength / 2), posVertical + (stickLength / 2));
                verticals.add(stick);
                addActor(stick);
            }
        }

        // sticks in the order used by the digit patterns
        List<Stick> segments = CollectionUtils.listOf((Stick) verticals.get(0), (Stick) verticals.get(2), (Stick) horizontals.get(2), (Stick) verticals.get(3), (Stick) verticals.get(1), (Stick) horizontals.get(0), (Stick) horizontals.get(1));

        // The segment order is lower-left, upper-left, top, upper-right, lower-right, bottom,
        // middle. Every pattern must have at least seven flags, and there must be more than
        // `digit` patterns.
        Iterator<Stick> iterator = segments.iterator();
        for (int index = 0; iterator.hasNext(); index++) {
            Stick stick = iterator.next();
            stick.setActive(game.getGameScreen().getPuzzleState().getPatterns().get(digit)[index] == 1);
            // Slot sticks are kept fully transparent, so only the matches added by attachMatches
            // are seen.
            stick.getColor().a = 0.0f;
        }
        return segments;
    }

    /**
     * Meant to run after the slots exist. It gives each stick a match with the same geometry and
     * shows the match only while the stick is active.
     */
    public final void attachMatches(List<Stick> sticks) {
        Intrinsics.checkNotNullParameter(sticks, "mutableList");
        for (var iterator = sticks.iterator(); iterator.hasNext();) {
            var stick = iterator.next();
            stick.setMatch(stick.createMatch(game.getAssets().getMatchTexture()));
            // Children added later are drawn above earlier ones, so each match covers its slot.
            addActor(stick.getMatch());
            stick.getMatch().setVisible(stick.isActive());
        }
    }

    /**
     * Returns two sticks for PLUS, MINUS and EQUAL_TO, and an empty list for NONE. Each sign sits
     * half a segment left of the column start, between two digit columns.
     */
    public final List<Stick> createSign(int column, Sign sign) {
        Intrinsics.checkNotNullParameter(sign, "sign");
        List sticks = new ArrayList();
        Color black = Color.BLACK;
        float padding = 7.5f;
        float gap = 0.0f;
        switch (sign) {
            case PLUS:
                float stickLength = (240.0f - (2 * padding)) / 7;

                Stick stick = new Stick(game.getAssets().getMatchPlaceTexture());
                stick.setColor(black);
                stick.setSize(stickLength, stickThickness);
                float posHorizontal = padding + (column * stickLength) + gap - (stickLength / 2);
                float posVertical = boardOffsetY + (3 * stickLength);
                stick.setPosition(posHorizontal, posVertical);
                sticks.add(stick);
                stick.setActive(true);
                stick.getColor().a = 0.0f;
                addActor(stick);
                // The second stick is rotated about its centre so that it crosses the horizontal
                // one and forms a plus.
                stick = new Stick(game.getAssets().getMatchPlaceTexture());
                stick.setColor(black);
                stick.setSize(stickLength, stickThickness);
                stick.setOrigin(stickLength / 2, stickThickness / 2);
                stick.setRotation(90.0f);
                stick.setPosition(posHorizontal, boardOffsetY + (3 * stickLength));
                sticks.add(stick);
                stick.getColor().a = 0.0f;
                stick.setActive(true);
                addActor(stick);
                break;

            case MINUS:
                stickLength = (240.0f - (2 * padding)) / 7;

                stick = new Stick(game.getAssets().getMatchPlaceTexture());
                stick.setColor(Color.BLACK);
                stick.setSize(stickLength, stickThickness);
                stick.setOrigin(stickLength / 2, stickThickness / 2);
                posHorizontal = padding + (column * stickLength) + gap - (stickLength / 2);
                posVertical = boardOffsetY + (3 * stickLength);
                stick.setPosition(posHorizontal, posVertical);
                sticks.add(stick);
                stick.setActive(true);
                stick.getColor().a = 0.0f;
                addActor(stick);
                stick = new Stick(game.getAssets().getMatchPlaceTexture());
                stick.setColor(Color.BLACK);
                stick.setSize(stickLength, stickThickness);
                stick.setOrigin(stickLength / 2, stickThickness / 2);
                stick.setRotation(90.0f);
                stick.setPosition(posHorizontal, boardOffsetY + (3 * stickLength));
                sticks.add(stick);
                // MINUS uses the same two-stick layout as PLUS with the vertical left empty.
                // readSign reads [active, inactive] as MINUS, and one match moved into the
                // vertical slot makes it a plus.
                stick.setActive(false);
                stick.getColor().a = 0.0f;
                addActor(stick);
                break;

            case EQUAL_TO:

                stickLength = (240.0f - (2 * padding)) / 7;

                stick = new Stick(game.getAssets().getMatchPlaceTexture());
                stick.setColor(Color.BLACK);
                stick.setSize(stickLength, stickThickness);
                posHorizontal = padding + (column * stickLength) + gap - (stickLength / 2);
                posVertical = (boardOffsetY + (3 * stickLength)) + (stickLength / 4);
                stick.setPosition(posHorizontal, posVertical);
                sticks.add(stick);
                stick.setActive(true);
                // The equals bars cannot be hit, so they can never be picked up.
                stick.setTouchable(Touchable.disabled);
                stick.getColor().a = 0.0f;
                addActor(stick);
                stick = new Stick(game.getAssets().getMatchPlaceTexture());
                stick.setColor(Color.BLACK);
                stick.setSize(stickLength, stickThickness);
                stick.setOrigin(Align.center);
                // Placed a quarter segment below the middle row, mirroring the first bar, which
                // sits a quarter segment above it.
                stick.setPosition(posHorizontal, (boardOffsetY + (3 * stickLength)) - (stickLength / 4));
                sticks.add(stick);
                stick.getColor().a = 0.0f;
                stick.setActive(true);
                stick.setTouchable(Touchable.disabled);
                addActor(stick);
                break;

            case NONE:
                break;
        }
        return sticks;
    }

    public final void pickStick() {
        game.getSoundManager().playSound(SoundEffect.CLICK);
        // The held stick is shown as a plain image of a match tilted 60 degrees, not as a Stick.
        Actor stick = new Image(game.getAssets().getMatchTexture());
        stick.setSize(31.428572f, stickThickness);
        stick.setRotation(60.0f);
        stick.setOrigin(31.428572f / 2, stickThickness / 2);
        // Each held image is offset half its length to the right of the one before it: the first
        // sits at x 0 and the second at about 15.7.
        stick.setPosition((31.428572f / 2) * heldSticks.size(), -5.0f);
        heldSticks.add((Image) stick);
        addActor(stick);
        // the fifth character of the puzzle code holds the number of allowed moves
        int allowedMoves = Integer.parseInt(String.valueOf(puzzle.getCode().charAt(4)));
        // With two moves allowed, the counters are shown. With one move allowed, a hint is shown
        // on the first pick. Any other count leaves the message unchanged.
        switch (allowedMoves) {
            case 2:
                game.getGameScreen().getMessageLabel().setText("stick moved : " + movedCount + " / "  + Integer.parseInt(String.valueOf(puzzle.getCode().charAt(4))) + "\nstick picked : " + heldSticks.size());
                break;

            case 1:
                if (heldSticks.size() == 1) {
                    game.getGameScreen().getMessageLabel().setText("You've picked up a stick,\nThink before placing it anywhere.");
                }
                break;
        }
    }

    /**
     * Builds a 7×7 field of horizontal and a 6×8 field of vertical grey sticks in the theme
     * colour. They are stretched 1.25 times along their length so their ends overlap, and touch is
     * disabled so taps pass them by.
     */
    public final void createGrid() {
        float padding = 7.5f;
        float stickLength = (240.0f - (2 * padding)) / 7;
        List sticks = new ArrayList<>();

        // Children draw in the order they were added, so sticks added after the grid appear on top
        // of it.
        for (int y = 0; y < 7; y++) {
            for (int x = 0; x < 7; x++) {
                Actor stick = new Stick(game.getAssets().getMatchPlaceTexture());
                stick.setColor(game.getAssets().getGreyPalette().get(game.getPrefs().getTheme()));
                stick.setSize(stickLength, stickThickness);
                stick.setScale(1.25f, 1.0f);
                stick.setOrigin(stickLength / 2, stickThickness / 2);
                float posHorizontal = padding + (x * stickLength);
                float posVertical = boardOffsetY + (y * stickLength);
                stick.setPosition(posHorizontal, posVertical);
                stick.setTouchable(Touchable.disabled);
                sticks.add(stick);
                addActor(stick);
            }
        }

        List verticals = new ArrayList<>();
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 8; x++) {
                Actor stick = new Stick(game.getAssets().getMatchPlaceTexture());
                stick.setColor(game.getAssets().getGreyPalette().get(game.getPrefs().getTheme()));
                stick.setSize(stickLength, stickThickness);
                stick.setOrigin(stickLength / 2, stickThickness / 2);
                stick.setRotation(90.0f);
                stick.setScale(1.25f, 1.0f);
                float posHorizontal = padding + (x * stickLength);
                float posVertical = boardOffsetY + (y * stickLength);
                stick.setPosition(posHorizontal - (stickLength / 2), posVertical + (stickLength / 2));
                verticals.add(stick);
                stick.setTouchable(Touchable.disabled);
                addActor(stick);
            }
        }
    }

    public final int findMove(Stick stick) {
        Intrinsics.checkNotNullParameter(stick, "base");
        // 0 = left operand, 1 = sign, 2 = right operand, 3 = result
        var section = game.getGameScreen().getPuzzleState().getLeftSticks().contains(stick) ? 0 : -1;
        if (game.getGameScreen().getPuzzleState().getSignSticks().contains(stick)) section = 1;
        if (game.getGameScreen().getPuzzleState().getRightSticks().contains(stick)) section = 2;
        if (game.getGameScreen().getPuzzleState().getResultSticks().contains(stick)) section = 3;
        var index = section == 0 ? game.getGameScreen().getPuzzleState().getLeftSticks().indexOf(stick) :
                section == 1 ? game.getGameScreen().getPuzzleState().getSignSticks().indexOf(stick) :
                        section == 2 ? game.getGameScreen().getPuzzleState().getRightSticks().indexOf(stick) :
                                section == 3 ? game.getGameScreen().getPuzzleState().getResultSticks().indexOf(stick) : -1;
        // Returns the stack position of the oldest matching move. Example: with history
        // [(0,3),(3,5)], tapping result segment 5 returns 1.
        var iterator = moveHistory.iterator();
        var moveIndex = 0;
        while (iterator.hasNext()){
            var nextIndex = moveIndex + 1;
            var move = iterator.next();
            if (move.section == section && move.index == index) return moveIndex;
            moveIndex = nextIndex;
        }
        return -1;
    }

    public final void placeStick() {
        game.getSoundManager().playSound(SoundEffect.CLICK);
        // Pops the newest held image and removes it from the stage. The heldSticks stack must not
        // be empty here.
        heldSticks.pop().remove();
        // The win is raised by the click listener before this call, so the solved flag is already
        // set when the last stick goes down.
        if (game.getGameScreen().getSolved()) {
            game.getGameScreen().getMessageLabel().setText("Equation solved.");
            game.getGameScreen().getPuzzleState().tintSticks(Color.GREEN);
            return;
        }
        int allowedMoves = Integer.parseInt(String.valueOf(puzzle.getCode().charAt(4)));
        switch (allowedMoves) {
            case 2:
                // With two moves allowed, a second moved stick without a solution ends the round.
                if (movedCount == 2) {
                    game.getGameScreen().getMessageLabel().setText("Seems equation not fixed,\nclick RESTART button.");
                    game.getGameScreen().getPuzzleState().tintSticks(Color.RED);
                } else game.getGameScreen().getMessageLabel().setText("stick moved : " + movedCount + " / "  + Integer.parseInt(String.valueOf(puzzle.getCode().charAt(4))) + "\nstick picked : " + heldSticks.size());
                break;

            case 1:
                // With one move allowed, a moved count of 0 means the stick went back where it
                // came from. A count of 1 means it moved and did not solve the equation, so the
                // sticks turn red and isFailed blocks further taps.
                if (movedCount == 0) {
                    game.getGameScreen().getMessageLabel().setText("No changes in equation, make\nsome change.");
                }
                if (movedCount == 1) {
                    game.getGameScreen().getMessageLabel().setText("Seems equation not fixed,\nclick RESTART button.");
                    game.getGameScreen().getPuzzleState().tintSticks(Color.RED);
                }
                break;
        }
    }

    /**
     * Finds the section and index the same way findMove does, and pushes them as the newest move.
     * It is called after the stick is deactivated, but group membership does not depend on that.
     */
    public final void recordMove(Stick stick) {
        Intrinsics.checkNotNullParameter(stick, "base");
        var section = game.getGameScreen().getPuzzleState().getLeftSticks().contains(stick) ? 0 : -1;
        if (game.getGameScreen().getPuzzleState().getSignSticks().contains(stick)) section = 1;
        if (game.getGameScreen().getPuzzleState().getRightSticks().contains(stick)) section = 2;
        if (game.getGameScreen().getPuzzleState().getResultSticks().contains(stick)) section = 3;
        var index = section == 0 ? game.getGameScreen().getPuzzleState().getLeftSticks().indexOf(stick) :
                section == 1 ? game.getGameScreen().getPuzzleState().getSignSticks().indexOf(stick) :
                        section == 2 ? game.getGameScreen().getPuzzleState().getRightSticks().indexOf(stick) :
                                section == 3 ? game.getGameScreen().getPuzzleState().getResultSticks().indexOf(stick) : -1;
        moveHistory.push(new Move(section, index));
    }

    public final Label getStatusLabel() {
        return statusLabel;
    }

    public final Label getHintCountLabel() {
        return hintCountLabel;
    }

    public final MainGame getGame() {
        return game;
    }

    public final int getMovedCount() {
        return movedCount;
    }

    public final Stack<Move> getMoveHistory() {
        return moveHistory;
    }

    public final Puzzle getPuzzle() {
        return puzzle;
    }

    public final Stack<Image> getHeldSticks() {
        return heldSticks;
    }

    /**
     * True once the moved count reaches the allowed move count from the puzzle code.
     */
    public final boolean isFailed() {
        // The fifth character of the code must be a digit. A shorter code or a non-digit makes the
        // parse throw.
        return movedCount == Integer.parseInt(String.valueOf(puzzle.getCode().charAt(4)));
    }

    public final boolean canPick() {
        // Example: with 2 moves allowed, a third pick is refused while two sticks are held.
        return heldSticks.size() < Integer.parseInt(String.valueOf(puzzle.getCode().charAt(4)));
    }

    public final void setMovedCount(int count) {
        movedCount = count;
    }
}
