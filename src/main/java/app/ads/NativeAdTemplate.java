package app.ads;

/**
 * The two native ad templates: SMALL over the quit dialog, MEDIUM in the full-screen placeholder.
 */
public enum NativeAdTemplate {
    SMALL,
    MEDIUM
}
