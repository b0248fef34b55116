/*
 * Clock that reads System.currentTimeMillis(), shared through one instance that getInstance
 * creates on the first call and reuses afterward.
 */
package util.clock;

public class SystemClock implements Clock {

   private static SystemClock INSTANCE = null;

   public static SystemClock getInstance() {
      if (INSTANCE == null) {
         INSTANCE = new SystemClock();
      }
      return INSTANCE;
   }

   private SystemClock() {
   }

   @Override
   public long currentTimeMillis() {
      return System.currentTimeMillis();
   }
}
