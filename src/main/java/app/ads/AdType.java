package app.ads;

/**
 * The ad formats. The ordinal indexes AppConfig.adFlags and the remote config's isAdEnabled list.
 */
public enum AdType {
    /**
     * Reordering these constants shifts the ordinals that index the ad flags and remote list.
     */
    BANNER,
    INTERSTITIAL,
    REWARD,
    NATIVE
}
