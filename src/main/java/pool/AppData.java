package pool;

/**
 * The pool of byte arrays that image header parsers may borrow their buffers from.
 */
public interface AppData {
}
