package nativeads;

/**
 * Told when a Logo gets its icon and becomes visible.
 */
public interface ShowListener {
    void onShown();
}
