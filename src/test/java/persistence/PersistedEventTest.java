package persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import transport.DeliveryContext;
import transport.TransportEvent;

@RunWith(RobolectricTestRunner.class)
public class PersistedEventTest {

  private static TransportEvent event(String payload) {
    return new TransportEvent("analytics", payload.getBytes());
  }

  @Test
  public void equalityHashAndText() {
    DeliveryContext context = new DeliveryContext("cct");
    PersistedEvent a = new PersistedEvent(1, context, event("x"));
    PersistedEvent b = new PersistedEvent(1, new DeliveryContext("cct"), event("x"));

    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    assertNotEquals(a, new PersistedEvent(2, context, event("x")));
    assertNotEquals(a, new PersistedEvent(1, new DeliveryContext("other"), event("x")));
    assertNotEquals(a, new PersistedEvent(1, context, event("y")));
    assertTrue(a.toString().startsWith("PersistedEvent{id=1, transportContext=DeliveryContext{backendName=cct}"));
  }

  @Test(expected = NullPointerException.class)
  public void refusesAMissingContext() {
    new PersistedEvent(1, null, event("x"));
  }

  @Test
  public void namesTheDatabaseAfterThePackage() {
    Context context = RuntimeEnvironment.getApplication();
    assertEquals("com.calrator.matchstick.events", EventStoreFactory.provideDatabaseName(context));
    assertEquals("com.calrator.matchstick.events", EventStoreFactory.create(() -> context).get());
  }
}
