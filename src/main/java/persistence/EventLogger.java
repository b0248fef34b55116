/*
 * Declares logging of dropped events with a remaining count and reason, plus flushing and batch
 * access.
 */
package persistence;

import app.payload.DroppedEvent;
import app.payload.EventBatch;

public interface EventLogger {
  void logEvent(long remaining, DroppedEvent.DropReason reason, String eventInfo);

  void flush();

  EventBatch getTimeKeeper();
}
