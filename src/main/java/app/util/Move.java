package app.util;

/**
 * One picked stick: its group (0 left operand, 1 sign, 2 right operand, 3 result) and its index in
 * that group.
 */
public final class Move {
    /**
     * From 0 to 3, in the order listed above.
     */
    public final int section;
    public final int index;

    public Move(int section, int index) {
        this.section = section;
        this.index = index;
    }
}
