package ads;

/**
 * Whether the platform asks the player for tracking permission before personalized ads.
 */
public enum AdHelper {
    REQUIRED,
    NOT_REQUIRED
}
