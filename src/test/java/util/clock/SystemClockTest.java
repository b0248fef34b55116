package util.clock;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SystemClockTest {

   @Test
   public void tellsTheCurrentTime() {
      Clock clock = SystemClock.getInstance();
      long before = System.currentTimeMillis();
      long now = clock.currentTimeMillis();
      assertTrue(before <= now && now <= System.currentTimeMillis());
   }
}
