/*
 * Enumerates the three networks a SocialId can record as its type.
 */
package app.core;

public enum SocialNetwork {

    FACEBOOK,
    TWITTER,
    INSTAGRAM

}
