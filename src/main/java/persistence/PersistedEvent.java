/*
 * Holds an immutable event record that pairs a numeric id with its delivery context and transport
 * event; the constructor requires both objects to be non-null. Equality and hashing use all three
 * values. equals accepts any EventRecord with matching values, not only this class.
 */
package persistence;

import transport.DeliveryContext;
import transport.TransportEvent;

final class PersistedEvent extends EventRecord {
  private final long id;
  private final DeliveryContext transportContext;
  private final TransportEvent event;

  PersistedEvent(long id, DeliveryContext transportContext, TransportEvent event) {
    this.id = id;
    // The checks run in this order, so a null context is reported even when the event is also
    // null.
    if (transportContext == null) {
      throw new NullPointerException("Null transportContext");
    } else {
      this.transportContext = transportContext;
      if (event == null) {
        throw new NullPointerException("Null event");
      } else {
        this.event = event;
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else {
      boolean result;
      if (o instanceof EventRecord) {
        EventRecord that = (EventRecord)o;
        if (this.id == that.getId() && this.transportContext.equals(that.getTransportContext()) && this.event.equals(that.getEvent())) {
          result = true;
        } else {
          result = false;
        }
      } else {
        result = false;
      }

      return result;
    }
  }

  @Override
  public int hashCode() {
    long idBits = this.id;
    // Folds the 64-bit id into an int by XORing its high and low halves; for example, id 1 gives 1
    // ^ 0 = 1. Each field is then mixed in with the multiplier 1000003.
    int hash = (int)(idBits ^ idBits >>> 32);
    hash = (hash ^ 1000003) * 1000003;
    hash ^= this.transportContext.hashCode();
    hash *= 1000003;
    return hash ^ this.event.hashCode();
  }

  @Override
  public TransportEvent getEvent() {
    return this.event;
  }

  @Override
  public long getId() {
    return this.id;
  }

  @Override
  public DeliveryContext getTransportContext() {
    return this.transportContext;
  }

  @Override
  public String toString() {
    return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
  }
}
