package app.ads;

/**
 * Load and show lifecycle of one full-screen or native ad.
 */
public enum AdState {
    Idle,
    Loading,
    Loaded,
    FailedToLoad,
    /**
     * Two failure states keep load failures apart from show failures.
     */
    ShowQueued,
    Showing,
    FailedToShow
}
