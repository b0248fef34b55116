package loading;

/**
 * The options of one load, handed through the loaders and transcoders. No option is defined yet.
 */
public final class DecodeOptions {
}
