package app.puzzle;

/**
 * One level: the false equation as shown, its type code and the true equation it becomes.
 */
public final class Puzzle {
    private final String puzzle;
    private final String type;
    private final String solution;

    public Puzzle(String puzzle, String type, String solution) {
        this.puzzle = puzzle;
        this.type = type;
        this.solution = solution;
    }

    /**
     * The equation as "5+3=9": left digit, sign, right digit, '=', result.
     */
    public final String getPuzzle() {
        return puzzle;
    }

    /**
     * The type code, such as "move1"; its fifth character is the number of sticks to move.
     */
    public final String getCode() {
        return type;
    }

    /**
     * Returns the solution equation, which serves as the hint.
     */
    public final String getHint() {
        return solution;
    }

    public final String getInstruction() {
        // Throws StringIndexOutOfBoundsException when the type code is shorter than five
        // characters. For example, "move2" gives "Move 2 sticks to fix the equation."
        char moves = type.charAt(4);
        return "Move " + moves + (moves == '1' ? " stick" : " sticks") + " to fix the equation.";
    }
}
