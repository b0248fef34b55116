package app.settings;

import app.ads.NativeAd2;
import app.anim.Animations;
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
import app.widget.Logo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.f_2;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.e_2;
import com.badlogic.gdx.utils.o_2;
import com.badlogic.gdx.utils.p_2;

import java.util.ArrayList;
import java.util.List;

import ya.l_2;

/**
 * Plays one matchstick puzzle, chosen by Counters.Companion.getCounterThree() as an index into the
 * loaded list.
 */
public final class PuzzleScreen extends BaseScreen {
    private QuitDialog confirmationDialog;
    public PuzzleState digits;
    private ImageButton backImageButton;
    private final HintDialog hintDialog;
    private ImageButton hintButton;
    private final Logo logo1;
    private boolean solved;
    private final List<Puzzle> puzzles;
    public BoardView primaryGroup;
    private ImageButton restartImageButton;
    private QuoteDialog quoteDialog;
    public Label todoText;
    public RateDialog resultDialog;

    public PuzzleScreen(MainGame main, boolean showBackButton) {
        super(main, showBackButton, 0.0f, 0.0f, 12, null);

        this.puzzles = new ArrayList();
        this.hintDialog = new HintDialog(main);
        this.logo1 = main.getAnalytics().createLogo(32.0f);

        puzzles.clear();
        // The puzzle list is read once, at construction. Every entry needs "puzzle", "type" and
        // "solution" string fields.
        p_2 parsedRoot = new o_2().a(com.badlogic.gdx.g_2.e.internal("puzzles/number-puzzles.json"));

        for (p_2 child : parsedRoot) {
            String puzzleValue = child.s("puzzle").o();
            l_2.d(puzzleValue, "x.get(\"puzzle\").asString()");

            String types = child.s("type").o();
            l_2.d(types, "x.get(\"type\").asString()");

            String solution = child.s("solution").o();
            l_2.d(solution, "x.get(\"solution\").asString()");

            puzzles.add(new Puzzle(puzzleValue, types, solution));
        }
    }

    public final void setDigits(PuzzleState digits) {
        l_2.e(digits, "<set-?>");
        this.digits = digits;
    }

    public final void setPrimaryGroup(BoardView boardView) {
        l_2.e(boardView, "<set-?>");
        this.primaryGroup = boardView;
    }

    public final void setResultDialog(RateDialog rateDialog) {
        l_2.e(rateDialog, "<set-?>");
        this.resultDialog = rateDialog;
    }

    public final void setTodoText(Label label) {
        l_2.e(label, "<set-?>");
        this.todoText = label;
    }

    public final void onWin() {
        // Runs only once per show, so win effects, the level increase and the score report can't
        // repeat. Show resets the flag.
        if (this.solved) {
            return;
        }
        this.solved = true;

        getTop().addAction(Animations.fadeOut(1.0f));
        getTodoText().addAction(Animations.fadeOut(1.0f));
        getPrimaryGroup().addAction(Animations.fadeOut(1.0f));

        getGame().getSoundManager().play(SoundEffect.GAME_WIN);

        // The saved level only advances when the newest unlocked level is won. For example,
        // counter 3 with saved 3 gives 4, while replaying counter 1 with saved 3 keeps 3.
        if (Counters.Companion.getCounterThree() == getGame().getPrefs().getSavedLevel()) {
            Prefs prefs = getGame().getPrefs();
            prefs.setSavedLevel(prefs.getSavedLevel() + 1);
        }

        MainGame game = getGame();
        Counters.Companion companionCounter = Counters.Companion;
        game.reportScore(companionCounter.getCounterThree());

        // The result dialog opens after 1 s, when the 1 s fade-outs have finished.
        getStage().y(Animations.sequence(Animations.delay(1.0f), Animations.run(() -> getResultDialog().o(getStage()))));
    }

    @Override
    public void b(int width, int height) {
        // Relies on show having created the buttons and dialogs used below.
        super.b(width, height);

        getTop().clear();
        getTop().defaults().l(5.0f);
        getTop().right().add(getAboutText()).A(70.0f).h(30.0f);
        getTop().add(logo1).A(30.0f).h(30.0f);
        getTop().add(restartImageButton).A(30.0f).h(30.0f);
        getTop().add(hintButton).A(30.0f).h(30.0f);
        getTop().add(backImageButton).A(30.0f).h(30.0f);

        getRoot().add(getTodoText()).h(15.0f).A(100.0f).t();
        getRoot().add(getPrimaryGroup()).t();

        // Dialogs already open are put on the stage again after the relayout.
        if (quoteDialog.hasParent()) {
            quoteDialog.o(getStage());
        }
        if (getResultDialog().hasParent()) {
            getResultDialog().o(getStage());
        }
        if (hintDialog.hasParent()) {
            hintDialog.o(getStage());
        }
        if (confirmationDialog.hasParent()) {
            confirmationDialog.o(getStage());
        }

        getRoot().padBottom(70.0f);
    }

    @Override
    public void onBackPressed() {
        // When a medium native ad is available, back shows it instead of the quit dialog.
        if (getGame().hasNativeAd(NativeAd2.MEDIUM)) {
            getGame().showNativeAd(false, NativeAd2.MEDIUM);
        } else {
            confirmationDialog.o(getStage());
            getGame().getSoundManager().play(SoundEffect.CLICK);
        }
    }

    @Override
    public void show() {
        super.show();
        solved = false;
        getRoot().defaults().l(10.0f);

        Counters.Companion companionCounter = Counters.Companion;
        // The display is 1-based: counter 0 shows "Level : 1".
        getAboutText().h("Level : " + (companionCounter.getCounterThree() + 1));

        // The counter must be a valid index into puzzles, or these lookups throw.
        Label label = new Label(puzzles.get(companionCounter.getCounterThree()).getInstruction(),
                getGame().getAssets().getSkin());
        setTodoText(label);
        label.setColor(Color.i);
        label.setAlignment(1);

        setPrimaryGroup(new BoardView(getGame(), puzzles.get(companionCounter.getCounterThree())));
        getPrimaryGroup().createGrid();

        setDigits(new PuzzleState(puzzles.get(companionCounter.getCounterThree())));
        setupPuzzle(puzzles.get(companionCounter.getCounterThree()));

        // Stage clicks only pass through while no dialog is open and the puzzle is not solved yet
        getStage().B(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                if (!quoteDialog.hasParent() && !getResultDialog().hasParent() && !getSolved()) {
                    super.clicked(event, x, y);
                }
            }
        });

        // Dialogs are recreated on each show, so state from an earlier attempt is dropped. The
        // stage listener above reads these fields at click time, so it sees the new instances.
        confirmationDialog = new QuitDialog(getGame());
        setResultDialog(new RateDialog(getGame()));
        quoteDialog = new QuoteDialog(getGame());

        // With quotes enabled there is a 10% chance a quote dialog opens first. Top, the
        // instruction and the level label are hidden while it shows.
        if (getGame().getPrefs().getQuotes() && RandomUtils.chance(0.1f)) {
            quoteDialog.o(getStage());
            getTop().setVisible(false);
            getTodoText().setVisible(false);
            getPrimaryGroup().getLevelLabel().setVisible(false);
        }

        getGame().saveLevelProgress(companionCounter.getCounterThree());

        backImageButton = new ImageButton(getGame().getAssets().getSkin(), "back");
        backImageButton.j().setColor(Color.g);
        backImageButton.addListener(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                onBackPressed();
                super.clicked(event, x, y);
            }
        });

        restartImageButton = new ImageButton(getGame().getAssets().getSkin(), "restart");
        restartImageButton.j().setColor(Color.g);
        restartImageButton.addListener(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                getGame().d(getGame().getGameScreen());
                getGame().getSoundManager().play(SoundEffect.CLICK);
                super.clicked(event, x, y);
            }
        });

        hintButton = new ImageButton(getGame().getAssets().getSkin(), "hint");
        hintButton.j().setColor(Color.g);
        hintButton.addListener(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                hintDialog.open(getStage());
                getGame().getSoundManager().play(SoundEffect.CLICK);
                super.clicked(event, x, y);
            }
        });

        // A rewarded ad is requested whenever the game reports it is not online.
        if (!getGame().isOnline()) {
            getGame().showRewardedAd();
        }
    }

    /**
     * Shows the current puzzle's hint, lowers the stored hint count by one and displays the new
     * count. Always returns false.
     */
    public final boolean useHint() {
        getGame().getSoundManager().play(SoundEffect.HINT);
        Counters.Companion companionCounter = Counters.Companion;

        getPrimaryGroup().getStatusLabel().h(
                "HINT : " + puzzles.get(companionCounter.getCounterThree()).getHint());

        Prefs prefs = getGame().getPrefs();
        prefs.setHintAvailable(prefs.getHintAvailable() - 1);

        getPrimaryGroup().getLevelLabel().h(String.valueOf(getGame().getPrefs().getHintAvailable()));
        return false;
    }

    public final void onStickPicked(int chosenAnswer) {
        // Only runs when the instruction label has no running actions, so repeated picks don't
        // queue messages. After a 2 s wait and a 1 s fade, alpha is reset to 1 and the text is
        // replaced.
        if (!getTodoText().hasActions()) {
            getTodoText().h("can't be picked,\nplace picked up stick in equation.");
            getTodoText().addAction(
                    Animations.sequence(
                            Animations.delay(2.0f),
                            Animations.fadeOut(1.0f),
                            Animations.run(
                                    () -> {
                                        getTodoText().getColor().d = 1.0f;
                                        getTodoText().h(
                                                "stick moved : " +
                                                        chosenAnswer +
                                                        " / " +
                                                        puzzles.get(Counters.Companion.getCounterThree()).getSolution().charAt(4));
                                    }
                            )
                    )
            );
        }
    }

    private void setupPuzzle(Puzzle puzzle) {
        // The puzzle string is digit, operator, digit, one skipped character, then the result
        // digit, as in "5+3=8". Only single digits fit, and a non-digit makes parseInt throw.
        int firstSide = Integer.parseInt(String.valueOf(puzzle.getPuzzle().charAt(0)));
        String operation = String.valueOf(puzzle.getPuzzle().charAt(1));
        int secondSide = Integer.parseInt(String.valueOf(puzzle.getPuzzle().charAt(2)));
        int resultValue = Integer.parseInt(String.valueOf(puzzle.getPuzzle().charAt(4)));

        // Board slots: 0 left number, 2 sign, 3 right number, 5 equals, 6 result.
        getDigits().setLeftSticks(getPrimaryGroup().createSticks(0, firstSide));
        getPrimaryGroup().attachMatches(getDigits().getLeftSticks());
        getDigits().setRightSticks(getPrimaryGroup().createSticks(3, secondSide));
        getPrimaryGroup().attachMatches(getDigits().getRightSticks());
        getDigits().setResultSticks(getPrimaryGroup().createSticks(6, resultValue));
        getPrimaryGroup().attachMatches(getDigits().getResultSticks());

        // Any operator other than "+" is built as minus.
        boolean plus = l_2.a(operation, "+");
        getDigits().setSignSticks(getPrimaryGroup().createSign(2, plus ? Sign.PLUS : Sign.MINUS));
        getPrimaryGroup().attachMatches(getDigits().getSignSticks());

        // The equals sign is attached to the board but not stored in PuzzleState.
        getPrimaryGroup().attachMatches(getPrimaryGroup().createSign(5, Sign.EQUAL_TO));
    }

    public final PuzzleState getDigits() {
        PuzzleState puzzleState = this.digits;
        if (puzzleState != null) {
            return puzzleState;
        }
        l_2.s("digits");
        return null;
    }

    public final boolean getSolved() {
        return this.solved;
    }

    public final BoardView getPrimaryGroup() {
        BoardView boardView = this.primaryGroup;
        if (boardView != null) {
            return boardView;
        }
        l_2.s("primaryGroup");
        return null;
    }

    public final RateDialog getResultDialog() {
        RateDialog rateDialog = this.resultDialog;
        if (rateDialog != null) {
            return rateDialog;
        }
        l_2.s("resultDialog");
        return null;
    }

    public final Label getTodoText() {
        Label label = this.todoText;
        if (label != null) {
            return label;
        }
        l_2.s("todoText");
        return null;
    }

    public final HintDialog getHintDialog() {
        return this.hintDialog;
    }

    public final boolean hasAnswer() {
        // An answer counts as present once the status label holds any text, which useHint sets.
        CharSequence charSequence = getPrimaryGroup().getStatusLabel().c();
        l_2.d(charSequence, "primaryGroup.ans.text");
        return charSequence.length() > 0;
    }
}
