/*
 * Runs one matchstick equation puzzle. The constructor loads every puzzle from a JSON file once.
 * show runs each time the screen opens and rebuilds the board, puzzle state, dialogs and top
 * buttons for the level in Counters; resize then lays them out. The board reports back through
 * onWin, useHint, onPickRefused and isHintShown. onWin marks the level solved, fades the board,
 * advances the saved level when the newest level was won and shows the result dialog a second
 * later. The solved flag blocks stage clicks and a second win until the next show.
 */
package app.settings;

import app.ads.NativeAdTemplate;
import app.game.Counters;
import app.game.MainGame;
import app.game.Prefs;
import app.game.SoundEffect;
import app.puzzle.BoardView;
import app.puzzle.Puzzle;
import app.puzzle.PuzzleState;
import app.puzzle.Sign;
import app.ui.dialog.HintDialog;
import app.ui.dialog.QuitDialog;
import app.ui.dialog.QuoteDialog;
import app.ui.dialog.RateDialog;
import app.util.RandomUtils;
import nativeads.Logo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Plays one matchstick puzzle, chosen by Counters.Companion.getCurrentLevel() as an index into the
 * loaded list.
 */
public final class PuzzleScreen extends BaseScreen {
    private QuitDialog quitDialog;
    public PuzzleState puzzleState;
    private ImageButton backImageButton;
    private final HintDialog hintDialog;
    private ImageButton hintButton;
    /**
     * Requested once in the constructor at size 32 and reused on every show.
     */
    private final Logo adIcon;
    /**
     * True from the first onWin until show resets it; the stage click gate reads it.
     */
    private boolean solved;
    private final List<Puzzle> puzzles;
    public BoardView boardView;
    private ImageButton restartImageButton;
    private QuoteDialog quoteDialog;
    public Label messageLabel;
    public RateDialog resultDialog;

    public PuzzleScreen(MainGame main, boolean showBackButton) {
        super(main, showBackButton, 0.0f, 0.0f, 12, null);

        this.puzzles = new ArrayList();
        this.hintDialog = new HintDialog(main);
        this.adIcon = main.getAdLogos().requestAd(32.0f);

        puzzles.clear();
        // Each element needs puzzle, type and solution strings. A missing key makes child.get
        // return null, and the asString call then throws.
        JsonValue parsedRoot = new JsonReader().parse(Gdx.files.internal("puzzles/number-puzzles.json"));

        for (JsonValue child : parsedRoot) {
            String puzzleValue = child.get("puzzle").asString();
            Intrinsics.checkNotNullExpressionValue(puzzleValue, "x.get(\"puzzle\").asString()");

            String type = child.get("type").asString();
            Intrinsics.checkNotNullExpressionValue(type, "x.get(\"type\").asString()");

            String solution = child.get("solution").asString();
            Intrinsics.checkNotNullExpressionValue(solution, "x.get(\"solution\").asString()");

            // The order in the file is the level order, since the current level is used as an
            // index into this list.
            puzzles.add(new Puzzle(puzzleValue, type, solution));
        }
    }

    public final void setPuzzleState(PuzzleState puzzleState) {
        Intrinsics.checkNotNullParameter(puzzleState, "<set-?>");
        this.puzzleState = puzzleState;
    }

    public final void setBoardView(BoardView boardView) {
        Intrinsics.checkNotNullParameter(boardView, "<set-?>");
        this.boardView = boardView;
    }

    public final void setResultDialog(RateDialog rateDialog) {
        Intrinsics.checkNotNullParameter(rateDialog, "<set-?>");
        this.resultDialog = rateDialog;
    }

    public final void setMessageLabel(Label label) {
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        this.messageLabel = label;
    }

    public final void onWin() {
        // This guard makes repeated win reports during the fade do the rest of the work only once.
        if (this.solved) {
            return;
        }
        this.solved = true;

        // Top, message and board fade over one second, the same length as the delay before the
        // result dialog.
        getTop().addAction(Actions.fadeOut(1.0f));
        getMessageLabel().addAction(Actions.fadeOut(1.0f));
        getBoardView().addAction(Actions.fadeOut(1.0f));

        getGame().getSoundManager().playSound(SoundEffect.GAME_WIN);

        // The saved level only advances when the newest unlocked level is won. For example,
        // current level 3 with saved 3 gives 4, while replaying level 1 with saved 3 keeps 3.
        if (Counters.Companion.getCurrentLevel() == getGame().getPrefs().getSavedLevel()) {
            Prefs prefs = getGame().getPrefs();
            prefs.setSavedLevel(prefs.getSavedLevel() + 1);
        }

        // The end event is logged on every win, whether or not the saved level moved.
        getGame().logLevelEnd(Counters.Companion.getCurrentLevel());

        // A stage action shows the dialog after the one-second fade instead of at once.
        getStage().addAction(Actions.sequence(Actions.delay(1.0f), Actions.run(() -> getResultDialog().show(getStage()))));
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Top is cleared and refilled, so the text back button that BaseScreen built is replaced
        // by the image buttons made in show.
        getTop().clear();
        getTop().defaults().pad(5.0f);
        // getHeaderLabel throws unless this screen was built with the back button enabled.
        getTop().right().add(getHeaderLabel()).width(70.0f).height(30.0f);
        getTop().add(adIcon).width(30.0f).height(30.0f);
        getTop().add(restartImageButton).width(30.0f).height(30.0f);
        getTop().add(hintButton).width(30.0f).height(30.0f);
        getTop().add(backImageButton).width(30.0f).height(30.0f);

        // The message and board rows follow the top row that super.resize added.
        getRoot().add(getMessageLabel()).height(15.0f).width(100.0f).row();
        getRoot().add(getBoardView()).row();

        // quoteDialog and quitDialog are assigned in show, so resize must run after show. Dialogs
        // that are open at the time are shown again so they are placed on the resized stage.
        if (quoteDialog.hasParent()) {
            quoteDialog.show(getStage());
        }
        if (getResultDialog().hasParent()) {
            getResultDialog().show(getStage());
        }
        if (hintDialog.hasParent()) {
            hintDialog.show(getStage());
        }
        if (quitDialog.hasParent()) {
            quitDialog.show(getStage());
        }

        getRoot().padBottom(70.0f);
    }

    @Override
    public void onBackPressed() {
        // While the medium native ad is showing, back hides it instead of opening the quit dialog.
        if (getGame().isNativeAdShowing(NativeAdTemplate.MEDIUM)) {
            getGame().showNativeAd(false, NativeAdTemplate.MEDIUM);
        } else {
            quitDialog.show(getStage());
            getGame().getSoundManager().playSound(SoundEffect.CLICK);
        }
    }

    @Override
    public void show() {
        super.show();
        // Reset so that a replay or restart can be won again.
        solved = false;
        getRoot().defaults().pad(10.0f);

        // The display is 1-based: current level 0 shows "Level : 1".
        getHeaderLabel().setText("Level : " + (Counters.Companion.getCurrentLevel() + 1));

        // The current level must be a valid index into puzzles, or these lookups throw.
        Label label = new Label(puzzles.get(Counters.Companion.getCurrentLevel()).getInstruction(),
                getGame().getAssets().getSkin());
        setMessageLabel(label);
        label.setColor(Color.BLACK);
        label.setAlignment(Align.center);

        setBoardView(new BoardView(getGame(), puzzles.get(Counters.Companion.getCurrentLevel())));
        getBoardView().createGrid();

        // PuzzleState and BoardView are built from the same puzzle, so setupPuzzle can fill both.
        setPuzzleState(new PuzzleState(puzzles.get(Counters.Companion.getCurrentLevel())));
        setupPuzzle(puzzles.get(Counters.Companion.getCurrentLevel()));

        // Stage clicks only pass through while no dialog is open and the puzzle is not solved yet
        getStage().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!quoteDialog.hasParent() && !getResultDialog().hasParent() && !getSolved()) {
                    super.clicked(event, x, y);
                }
            }
        });

        // The dialogs are created again on each show, because super.show removed the old ones
        // along with the rest of the stage.
        quitDialog = new QuitDialog(getGame());
        setResultDialog(new RateDialog(getGame()));
        quoteDialog = new QuoteDialog(getGame());

        // With quotes enabled there is a 10% chance a quote dialog opens first. Top, the
        // message label and the hint count label are hidden while it shows.
        if (getGame().getPrefs().getQuotes() && RandomUtils.chance(0.1f)) {
            quoteDialog.show(getStage());
            getTop().setVisible(false);
            getMessageLabel().setVisible(false);
            getBoardView().getHintCountLabel().setVisible(false);
        }

        getGame().logLevelStart(Counters.Companion.getCurrentLevel());

        // These buttons are new on each show; resize places them in the top table.
        backImageButton = new ImageButton(getGame().getAssets().getSkin(), "back");
        backImageButton.getImage().setColor(Color.GRAY);
        backImageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBackPressed();
                super.clicked(event, x, y);
            }
        });

        restartImageButton = new ImageButton(getGame().getAssets().getSkin(), "restart");
        restartImageButton.getImage().setColor(Color.GRAY);
        restartImageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Restart asks the game to switch to its game screen, and the click sound plays
                // after that.
                getGame().setScreen(getGame().getGameScreen());
                getGame().getSoundManager().playSound(SoundEffect.CLICK);
                super.clicked(event, x, y);
            }
        });

        hintButton = new ImageButton(getGame().getAssets().getSkin(), "hint");
        hintButton.getImage().setColor(Color.GRAY);
        hintButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hintDialog.open(getStage());
                getGame().getSoundManager().playSound(SoundEffect.CLICK);
                super.clicked(event, x, y);
            }
        });

        // A rewarded ad is requested whenever none is loaded.
        if (!getGame().isRewardedAdLoaded()) {
            getGame().loadRewardedAd();
        }
    }

    /**
     * Writes the hint into the status label, which also makes isHintShown true, then takes one
     * hint from the saved count and refreshes the count label. For example, 3 hints available
     * become 2. It returns false in every case.
     */
    public final boolean useHint() {
        getGame().getSoundManager().playSound(SoundEffect.HINT);

        getBoardView().getStatusLabel().setText(
                "HINT : " + puzzles.get(Counters.Companion.getCurrentLevel()).getHint());

        Prefs prefs = getGame().getPrefs();
        prefs.setHintAvailable(prefs.getHintAvailable() - 1);

        getBoardView().getHintCountLabel().setText(String.valueOf(getGame().getPrefs().getHintAvailable()));
        return false;
    }

    public final void onPickRefused(int movedCount) {
        // While a message animation is still running, further refusals are ignored, so its timer
        // does not restart.
        if (!getMessageLabel().hasActions()) {
            getMessageLabel().setText("can't be picked,\nplace picked up stick in equation.");
            getMessageLabel().addAction(
                    Actions.sequence(
                            Actions.delay(2.0f),
                            Actions.fadeOut(1.0f),
                            Actions.run(
                                    () -> {
                                        // Alpha is reset because the fade left it at zero; without
                                        // this the new text would stay invisible.
                                        getMessageLabel().getColor().a = 1.0f;
                                        // The new text pairs the moved count with the fifth
                                        // character of the puzzle's code. For example, movedCount
                                        // 1 with that character '2' gives "stick moved : 1 / 2".
                                        getMessageLabel().setText(
                                                "stick moved : " +
                                                        movedCount +
                                                        " / " +
                                                        puzzles.get(Counters.Companion.getCurrentLevel()).getCode().charAt(4));
                                    }
                            )
                    )
            );
        }
    }

    /**
     * Reads the equation string by position: characters 0, 2 and 4 as single digits and character
     * 1 as the operator, while character 3 is skipped. For "3+5=8" this gives left 3, operator
     * "+", right 5 and result 8. A non-digit at 0, 2 or 4 makes parseInt throw.
     */
    private void setupPuzzle(Puzzle puzzle) {
        int leftDigit = Integer.parseInt(String.valueOf(puzzle.getPuzzle().charAt(0)));
        String operation = String.valueOf(puzzle.getPuzzle().charAt(1));
        int rightDigit = Integer.parseInt(String.valueOf(puzzle.getPuzzle().charAt(2)));
        int resultDigit = Integer.parseInt(String.valueOf(puzzle.getPuzzle().charAt(4)));

        // Each stick group is created with its own first argument (0, 3 and 6 for the digits, 2
        // for the operator, 5 for the equals sign), stored in PuzzleState and attached to the
        // board.
        getPuzzleState().setLeftSticks(getBoardView().createSticks(0, leftDigit));
        getBoardView().attachMatches(getPuzzleState().getLeftSticks());
        getPuzzleState().setRightSticks(getBoardView().createSticks(3, rightDigit));
        getBoardView().attachMatches(getPuzzleState().getRightSticks());
        getPuzzleState().setResultSticks(getBoardView().createSticks(6, resultDigit));
        getBoardView().attachMatches(getPuzzleState().getResultSticks());

        // Any operator other than "+" becomes MINUS.
        boolean plus = Intrinsics.areEqual(operation, "+");
        getPuzzleState().setSignSticks(getBoardView().createSign(2, plus ? Sign.PLUS : Sign.MINUS));
        getBoardView().attachMatches(getPuzzleState().getSignSticks());

        // The equals sign is attached to the board but not kept in PuzzleState.
        getBoardView().attachMatches(getBoardView().createSign(5, Sign.EQUAL_TO));
    }

    /**
     * Throws UninitializedPropertyAccessException until show assigns the field; the null return is
     * never reached.
     */
    public final PuzzleState getPuzzleState() {
        PuzzleState puzzleState = this.puzzleState;
        if (puzzleState != null) {
            return puzzleState;
        }
        Intrinsics.throwUninitializedPropertyAccessException("puzzleState");
        return null;
    }

    public final boolean getSolved() {
        return this.solved;
    }

    public final BoardView getBoardView() {
        BoardView boardView = this.boardView;
        if (boardView != null) {
            return boardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("boardView");
        return null;
    }

    public final RateDialog getResultDialog() {
        RateDialog rateDialog = this.resultDialog;
        if (rateDialog != null) {
            return rateDialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("resultDialog");
        return null;
    }

    public final Label getMessageLabel() {
        Label label = this.messageLabel;
        if (label != null) {
            return label;
        }
        Intrinsics.throwUninitializedPropertyAccessException("messageLabel");
        return null;
    }

    public final HintDialog getHintDialog() {
        return this.hintDialog;
    }

    public final boolean isHintShown() {
        // True when the status label holds any text, such as the hint that useHint writes.
        CharSequence statusText = getBoardView().getStatusLabel().getText();
        Intrinsics.checkNotNullExpressionValue(statusText, "boardView.ans.text");
        return statusText.length() > 0;
    }
}
