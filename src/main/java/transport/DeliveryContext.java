package transport;

/**
 * The backend that events are delivered to. Contexts with the same backend name are equal.
 */
public final class DeliveryContext {
  private final String backendName;

  public DeliveryContext(String backendName) {
    this.backendName = backendName;
  }

  @Override
  public boolean equals(Object o) {
    // backendName must not be null, since equals and hashCode both call it.
    return o instanceof DeliveryContext && backendName.equals(((DeliveryContext) o).backendName);
  }

  @Override
  public int hashCode() {
    return backendName.hashCode();
  }

  @Override
  public String toString() {
    return "DeliveryContext{backendName=" + backendName + "}";
  }
}
