/*
 * Checks the array-backed queue: a requested capacity of 10 is taken up to 16, values come out in
 * order across wrap-around, null is refused and a cleared queue can be used again.
 */
package util.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpscArrayQueueTest {

   @Test
   public void wrapsAroundTheRoundedUpCapacity() {
      SpscArrayQueue<Integer> queue = new SpscArrayQueue<>(10);
      assertTrue(queue.isEmpty());
      // Three rounds of 16 offers then 16 polls carry the indices past the end of the 16 slots, so
      // the later rounds reuse slots from the start.
      for (int round = 0; round < 3; round++) {
         for (int i = 0; i < 16; i++) {
            assertTrue(queue.offer(round * 16 + i));
         }
         // The 17th offer must fail: the queue holds 16, not the 10 asked for.
         assertFalse(queue.offer(-1));
         for (int i = 0; i < 16; i++) {
            assertEquals(Integer.valueOf(round * 16 + i), queue.poll());
         }
         assertNull(queue.poll());
      }
      assertTrue(queue.isEmpty());
   }

   @Test(expected = NullPointerException.class)
   public void refusesNull() {
      new SpscArrayQueue<String>(2).offer(null);
   }

   @Test
   public void clearEmptiesTheQueue() {
      SpscArrayQueue<String> queue = new SpscArrayQueue<>(8);
      queue.offer("a");
      queue.offer("b");
      queue.clear();
      assertTrue(queue.isEmpty());
      assertNull(queue.poll());
      assertTrue(queue.offer("c"));
      assertEquals("c", queue.poll());
   }
}
