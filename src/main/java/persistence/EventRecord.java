package persistence;

import transport.DeliveryContext;
import transport.TransportEvent;

/**
 * An event as the store keeps it: its row id, the context it is delivered in and the event.
 */
public abstract class EventRecord {
  public abstract long getId();

  public abstract DeliveryContext getTransportContext();

  public abstract TransportEvent getEvent();
}
