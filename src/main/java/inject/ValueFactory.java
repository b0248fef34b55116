package inject;

import provider.ValueProvider;

/**
 * A provider that builds its value from the providers it was given.
 */
public interface ValueFactory<T> extends ValueProvider<T> {
}
