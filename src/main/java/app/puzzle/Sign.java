/*
 * Operator kinds used when sign sticks are built and read.
 */
package app.puzzle;

public enum Sign {
    PLUS, MINUS, EQUAL_TO, NONE
}
