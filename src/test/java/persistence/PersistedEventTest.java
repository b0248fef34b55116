/*
 * Tests equals and hashCode of PersistedEvent. Two events built from an equal id, delivery context
 * and transport event are equal even as separate objects, and changing any one of the three breaks
 * equality.
 */
package persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import transport.DeliveryContext;
import transport.TransportEvent;

public class PersistedEventTest {

  private static TransportEvent event(String payload) {
    return new TransportEvent("analytics", payload.getBytes());
  }

  @Test
  public void equalWhenIdContextAndEventAreEqual() {
    DeliveryContext context = new DeliveryContext("cct");
    PersistedEvent a = new PersistedEvent(1, context, event("x"));
    // The context and payload are separate but equal objects here, so equality must compare their
    // contents, not their references.
    PersistedEvent b = new PersistedEvent(1, new DeliveryContext("cct"), event("x"));

    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    assertNotEquals(a, new PersistedEvent(2, context, event("x")));
    assertNotEquals(a, new PersistedEvent(1, new DeliveryContext("other"), event("x")));
    assertNotEquals(a, new PersistedEvent(1, context, event("y")));
  }
}
