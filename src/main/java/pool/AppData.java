package pool;

/**
 * The pool of byte arrays handed on to the image header parsers; none of them borrows from it.
 */
public interface AppData {
}
