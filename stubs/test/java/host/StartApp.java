// The start: runs the real app (com.calrator.matchstick.AndroidLauncher) under Robolectric through
// the device/GPU stand-ins (GameHost, NullGL20, AndroidGraphicsShadow) and prints what it shows,
// the screen and the texts of its labels and buttons, after start-up and after each tap named in
// -Dtaps=... (comma-separated; a text on screen, or a stage point x:y); a full-screen ad shown by a
// tap is closed at its end, as a player would. Its name does not match
// surefire's test patterns, so it runs only when asked for:
//   mvn -q test -Dtest=StartApp -Dtaps=AGREE,PLAY,1
package host;

import com.calrator.matchstick.AndroidLauncher;
import com.google.android.gms.ads.internal.FullScreenAd;
import java.util.Objects;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    GameHost host = GameHost.start(AndroidLauncher.class);
    settle(host);
    System.out.println(host.describe());
    for (String tap : System.getProperty("taps", "").split(",")) {
      tap = tap.trim();
      if (tap.isEmpty()) continue;
      System.out.println("\nTAP: " + tap);
      if (tap.matches("-?[0-9.]+:-?[0-9.]+")) {
        String[] xy = tap.split(":");
        host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
      } else {
        waitForText(host, tap);
        host.tap(tap);
      }
      host.runFor(1);
      if (FullScreenAd.closeShowing()) {
        System.out.println("AD: a full-screen ad was shown; closed at its end");
        host.runFor(0.5f);
      }
      System.out.println(host.describe());
    }
  }

  /** Runs frames until the screen has not changed for 3 s, or 10 s have passed. */
  private static void settle(GameHost host) {
    String screen = null;
    long start = System.nanoTime();
    long changed = start;
    while (System.nanoTime() - changed < 3e9 && System.nanoTime() - start < 10e9) {
      host.runFor(0.1f);
      if (!Objects.equals(screen, host.screenName())) {
        screen = host.screenName();
        changed = System.nanoTime();
        System.out.println("SCREEN: " + screen);
      }
    }
  }

  /** Gives a text that is not on screen yet up to 3 s to appear (tap then says what is there). */
  private static void waitForText(GameHost host, String text) {
    for (int i = 0; i < 30 && !host.texts().contains(text); i++) host.runFor(0.1f);
  }
}
