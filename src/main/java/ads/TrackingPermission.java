package ads;

/**
 * Whether the platform asks the player for tracking permission before personalized ads.
 */
public enum TrackingPermission {
    /**
     * Only REQUIRED makes isTrackingPermissionRequired true and can bring up the permission
     * dialog.
     */
    REQUIRED,
    NOT_REQUIRED
}
