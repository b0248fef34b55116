/*
 * Declares a closeable store of transport events keyed by delivery context. It persists events,
 * loads and deletes batches, marks records failed, tracks each context's next call time and cleans
 * up.
 */
package persistence;

import java.io.Closeable;

import transport.DeliveryContext;
import transport.TransportEvent;

public interface EventStore extends Closeable {
  EventRecord persist(DeliveryContext transportContext, TransportEvent event);

  Iterable<EventRecord> loadBatch(DeliveryContext transportContext);

  long getNextCallTime(DeliveryContext transportContext);

  Iterable<DeliveryContext> getContexts();

  void deleteEvents(Iterable<EventRecord> eventRecords);

  void recordNextCallTime(DeliveryContext transportContext, long timeMillis);

  int cleanUp();

  boolean hasEvents(DeliveryContext transportContext);

  void markFailed(Iterable<EventRecord> eventRecords);
}
