package source;

/**
 * Which form of a resource is written to the disk cache: the source data or the transformed
 * result.
 */
public enum EncodeStrategy {
    SOURCE,
    TRANSFORMED
}
