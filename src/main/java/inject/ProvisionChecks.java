package inject;

/**
 * Checks on values that a provider hands out.
 */
public final class ProvisionChecks {
  private ProvisionChecks() {
  }

  /**
   * @throws NullPointerException with the given message when the value is null
   */
  public static <T> T requireProvided(T value, String message) {
    if (value == null) {
      throw new NullPointerException(message);
    }
    // Returns its argument, so the check can wrap a returned expression.
    return value;
  }
}
