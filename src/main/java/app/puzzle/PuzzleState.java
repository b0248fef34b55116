/*
 * Holds an equation's four stick groups and decides whether they show a true sum or difference.
 * Digit layouts are loaded from pattern.json, and the position of each layout in the list is its
 * digit. findPattern turns a seven-stick group into a digit and readSign turns the two sign sticks
 * into an operator, and isSolved combines them. All four lists must be set through the setters
 * before isSolved is called, because matching and readSign index into them.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.CollectionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PuzzleState {

    private final Puzzle puzzle;

    /**
     * Each entry holds on/off flags in the segment order that BoardView.createSticks uses:
     * lower-left, upper-left, top, upper-right, lower-right, bottom, middle.
     */
    private final List<int[]> patterns;

    private List<Stick> leftSticks;

    private List<Stick> signSticks;

    private List<Stick> rightSticks;

    private List<Stick> resultSticks;

    // second stick layout that is also read as the digit 1
    private final int[] alternateOnePattern;

    public PuzzleState(Puzzle puzzle) {
        Intrinsics.checkNotNullParameter(puzzle, "puzzle");

        this.puzzle = puzzle;
        patterns = new ArrayList<>();
        leftSticks = CollectionUtils.emptyList();
        signSticks = CollectionUtils.emptyList();
        rightSticks = CollectionUtils.emptyList();
        resultSticks = CollectionUtils.emptyList();

        // Each top-level element of the JSON array is read as an int array, in file order.
        for (var iterator = new JsonReader().parse(Gdx.files.internal("pattern.json")).iterator(); iterator.hasNext(); ) {
            var pattern = iterator.next().asIntArray();
            Intrinsics.checkNotNullExpressionValue(pattern, "pattern.asIntArray()");
            patterns.add(pattern);
        }
        // In segment order this lights only the two left verticals.
        alternateOnePattern = new int[]{
                1, 1, 0, 0, 0, 0, 0
        };
    }


    // the index of the matching pattern is the digit the sticks show
    private int findPattern(List<Stick> sticks) {
        // The first pattern that matches wins. The alternate layout is tried only after all listed
        // patterns, and -1 means the sticks show no digit.
        var index = 0;
        for (var iterator = patterns.iterator(); iterator.hasNext(); ) {
            int nextIndex = index + 1;
            if (matches(sticks, iterator.next())) {
                return index;
            }
            index = nextIndex;
        }
        if (matches(sticks, alternateOnePattern)) {
            return 1;
        }
        return -1;
    }

    private Sign readSign() {
        // Both sign sticks active reads as PLUS, and only the first active reads as MINUS. Every
        // other combination, including only the second active, reads as NONE, so EQUAL_TO is never
        // returned.
        return signSticks.get(0).isActive() && signSticks.get(1).isActive()  ?
                Sign.PLUS : signSticks.get(0).isActive() && !signSticks.get(1).isActive() ?
                Sign.MINUS : Sign.NONE;
    }

    /**
     * Every position must agree, active for 1 and inactive for 0. Any other flag value is not
     * checked, and the list must have at least as many sticks as the pattern.
     */
    private boolean matches(List<Stick> sticks, int[] pattern) {
        var isSatisfied = true;
        for (int i = 0, length = pattern.length; i < length; i++) {
            var expected = pattern[i];
            if (expected == 0 && sticks.get(i).isActive()) isSatisfied = false;
            else if (expected == 1 && !sticks.get(i).isActive()) isSatisfied = false;
        }
        return isSatisfied;
    }

    /**
     * Only active sticks change colour, so the empty slots keep theirs.
     */
    public final void tintSticks(Color color) {
        Intrinsics.checkNotNullParameter(color, "color");
        Iterator<Stick> iterator;
        iterator = leftSticks.iterator();
        while (iterator.hasNext()) {
            var stick = iterator.next();
            if (stick.isActive()) {
                stick.setColor(color);
            }
        }
        iterator = rightSticks.iterator();
        while (iterator.hasNext()) {
            var stick = iterator.next();
            if (stick.isActive()) {
                stick.setColor(color);
            }
        }
        iterator = resultSticks.iterator();
        while (iterator.hasNext()) {
            var stick = iterator.next();
            if (stick.isActive()) {
                stick.setColor(color);
            }
        }
        iterator = signSticks.iterator();
        while (iterator.hasNext()) {
            var stick = iterator.next();
            if (stick.isActive()) {
                stick.setColor(color);
           }
        }
    }

    public final boolean isSolved(Puzzle puzzle) {
        Intrinsics.checkNotNullParameter(puzzle, "puzzle");
        int leftIndex = findPattern(leftSticks);
        Sign sign = readSign();
        int rightIndex = findPattern(rightSticks);
        int resultIndex = findPattern(resultSticks);
        boolean solved = false;
        // Example: 3 + 4 with result 7 is solved. Digits are never negative, so a MINUS equation
        // whose difference is below zero never counts as solved.
        if (leftIndex != -1 && rightIndex != -1 && resultIndex != -1 && sign != Sign.NONE) {
            switch (sign) {
                case PLUS:
                    if (leftIndex + rightIndex == resultIndex) solved = true;
                    break;
                case MINUS:
                    if (leftIndex - rightIndex == resultIndex) solved = true;
                    break;
                case EQUAL_TO:
                case NONE:
                    break;
            }
        }

        return solved;
    }

    /**
     * Stores the given list itself; later changes to it show up here.
     */
    public final void setLeftSticks(List<Stick> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        leftSticks = list;
    }

    public final void setRightSticks(List<Stick> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        rightSticks = list;
    }

    public final void setSignSticks(List<Stick> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        signSticks = list;
    }

    public final void setResultSticks(List<Stick> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        resultSticks = list;
    }

    public final List<Stick> getLeftSticks() {
        return leftSticks;
    }

    public final List<int[]> getPatterns() {
        return patterns;
    }

    public final List<Stick> getRightSticks() {
        return rightSticks;
    }

    public final List<Stick> getSignSticks() {
        return signSticks;
    }

    public final List<Stick> getResultSticks() {
        return resultSticks;
    }
}
