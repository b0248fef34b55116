package loading;

/**
 * The options of one load, handed through the loaders and transcoders; none of them reads an
 * option.
 */
public final class DecodeOptions {
}
