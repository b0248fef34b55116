package target;

/**
 * Told the size that a target needs.
 */
public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
