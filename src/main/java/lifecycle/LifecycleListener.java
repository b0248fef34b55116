package lifecycle;

/**
 * Hears the start, stop and destruction of the screen that owns it.
 */
public interface LifecycleListener {
    /**
     * Each call follows the owning screen's own start, stop or destroy.
     */
    void onStart();

    void onStop();

    void onDestroy();
}
