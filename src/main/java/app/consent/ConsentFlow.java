package app.consent;

/**
 * Where the consent step stands: still checking, a form to show, or nothing to show.
 */
public enum ConsentFlow {
    CHECK_CONSENT,
    /**
     * SHOW_CONSENT already counts as decided, so isActive returns false for it.
     */
    SHOW_CONSENT,
    DO_NOT_SHOW;

    /**
     * The flow is active only while it is undecided, so the consent gate ends once it is decided.
     */
    public final boolean isActive() {
        return this == CHECK_CONSENT;
    }
}
