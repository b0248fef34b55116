/*
 * The three product kinds a catalog can hold; ProductRegistry.hasType checks for one.
 */
package billing;

public enum ProductType {CONSUMABLE, ENTITLEMENT, SUBSCRIPTION}
