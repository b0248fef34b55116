/*
 * Selects where a Logo's icon comes from and what clicking it does.
 */
package nativeads;

public enum AdProvider {
    GOOGLE_NATIVE,
    IN_HOUSE
}
