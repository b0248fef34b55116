package provider;

/**
 * Supplies a value each time it is asked.
 */
public interface ValueProvider<T> {
  T get();
}
