package transition;

/**
 * How a target moves from its current content to a loaded resource of type R.
 */
public interface ImageTransition<R> {
}
