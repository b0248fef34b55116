/*
 * Holds one queued event and gives it value equality: two events are equal when their transport
 * names match and their payloads hold the same bytes, and hashCode mixes the same two parts.
 */
package transport;

import java.util.Arrays;

/**
 * One event waiting for delivery: the name of its transport and its encoded payload.
 */
public final class TransportEvent {
  private final String transportName;
  private final byte[] payload;

  public TransportEvent(String transportName, byte[] payload) {
    this.transportName = transportName;
    this.payload = payload;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TransportEvent)) {
      return false;
    }
    TransportEvent that = (TransportEvent) o;
    // Arrays.equals compares contents; array equals would only match the very same array.
    return transportName.equals(that.transportName) && Arrays.equals(payload, that.payload);
  }

  @Override
  public int hashCode() {
    return transportName.hashCode() * 31 + Arrays.hashCode(payload);
  }

  @Override
  public String toString() {
    return "TransportEvent{transportName=" + transportName + ", payload=" + payload.length + " bytes}";
  }
}
