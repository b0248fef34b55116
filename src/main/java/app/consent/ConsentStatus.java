package app.consent;

/**
 * The consent state the ads are requested with.
 */
public enum ConsentStatus {
    /**
     * There is no separate non-personalized value, only UNKNOWN and PERSONALIZED.
     */
    UNKNOWN,
    PERSONALIZED
}
