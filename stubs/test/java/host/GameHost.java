// Stand-in for the device's part in running a libGDX Android app: starts the activity with
// Robolectric, puts the NullGL20 GPU stand-in in place, does the GL thread's work (one
// onSurfaceChanged, then onDrawFrame per frame, with the Android main looper run after each), and
// sends real MotionEvents and KeyEvents to the game's view. It also reads what the current stage
// shows: the Game's screen and the texts of the labels libGDX draws on the screen.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;

public final class GameHost {
  private final Activity activity;
  private final AndroidGraphics graphics;
  private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
      new Class<?>[] {GL10.class}, // AndroidGraphics calls only glViewport on it
      (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 0 : null);

  private GameHost(Class<? extends Activity> activityClass, int width, int height) {
    activity = Robolectric.buildActivity(activityClass).setup().get();
    graphics = (AndroidGraphics) Gdx.graphics;
    GL20 gl = NullGL20.create();
    graphics.setGL20(gl);
    Gdx.gl = gl;
    Gdx.gl20 = gl;
    // Skips onSurfaceCreated, which a device's GLSurfaceView calls before the first
    // onSurfaceChanged.
    graphics.onSurfaceChanged(gl10, width, height); // the game's create() and resize()
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Starts the activity on a 480x800 screen and runs the game's create() and resize(). */
  public static GameHost start(Class<? extends Activity> activityClass) {
    return new GameHost(activityClass, 480, 800);
  }

  public Activity activity() {
    return activity;
  }

  /** One frame: posted runnables, input events and render(); then the main looper's due work. */
  private void frame() {
    graphics.onDrawFrame(gl10);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void frames(int n) {
    for (int i = 0; i < n; i++) frame();
  }

  /** Frames at about 60 a second for the given real time; the looper's clock keeps pace. */
  public void runFor(float seconds) {
    long end = System.nanoTime() + (long) (seconds * 1e9);
    while (System.nanoTime() < end) {
      long before = System.nanoTime();
      try {
        Thread.sleep(16);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
      // Moves the paused looper's clock on by the real time slept, so postDelayed work comes due;
      // a 1000 ms post runs after about 63 frames of 16 ms.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(System.nanoTime() - before));
      frame();
    }
  }

  /** Runs frames until the game shows the named screen; false when it has not after 10 s. */
  public boolean runUntilScreen(String name) {
    for (int i = 0; i < 100 && !name.equals(screenName()); i++) runFor(0.1f);
    return name.equals(screenName());
  }

  /** Taps the centre of the topmost visible label (or button text) showing exactly this text. */
  public void tap(String text) {
    Label found = null;
    for (Label label : visibleLabels(stage())) {
      if (label.getText().toString().equals(text)) found = label; // the last drawn is on top
    }
    if (found == null) {
      throw new AssertionError("no visible text \"" + text + "\" on screen:\n" + describe());
    }
    Vector2 p = centre(found);
    tap(p.x, p.y);
  }

  /** Taps a point of the current stage (stage coordinates, y up). */
  public void tap(float stageX, float stageY) {
    Stage stage = stage();
    if (!onScreen(stage, new Vector2(stageX, stageY))) {
      throw new AssertionError(
          "stage point " + stageX + ":" + stageY + " is off screen\n" + describe());
    }
    Vector2 screen = stage.stageToScreenCoordinates(new Vector2(stageX, stageY));
    long down = SystemClock.uptimeMillis();
    touch(down, MotionEvent.ACTION_DOWN, screen);
    // Two frames, because work the touch handler posts with postRunnable runs only at the start of
    // the next frame.
    frames(2);
    touch(down, MotionEvent.ACTION_UP, screen);
    frames(2);
  }

  /** Presses and releases an Android key (e.g. KeyEvent.KEYCODE_BACK) on the game's view. */
  public void key(int androidKeyCode) {
    long down = SystemClock.uptimeMillis();
    for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
      graphics.getView().dispatchKeyEvent(
          new KeyEvent(down, SystemClock.uptimeMillis(), action, androidKeyCode, 0));
      frames(2);
    }
  }

  /** The Stage the game set with Gdx.input.setInputProcessor (also inside an InputMultiplexer). */
  public Stage stage() {
    Stage stage = findStage(Gdx.input.getInputProcessor());
    if (stage == null) {
      throw new IllegalStateException("the input processor holds no Stage: "
          + Gdx.input.getInputProcessor() + " (screen " + screenName() + ")");
    }
    return stage;
  }

  /** Simple class name of the Game's current screen. */
  public String screenName() {
    ApplicationListener listener = Gdx.app.getApplicationListener();
    if (!(listener instanceof Game)) return "(not a Game: " + listener + ")";
    Object screen = ((Game) listener).getScreen();
    if (screen == null) return "(none)";
    String name = screen.getClass().getSimpleName();
    return name.isEmpty() ? screen.getClass().getName() : name;
  }

  /** Texts of the labels shown on the current stage (see visibleLabels), in stage order,
   *  empty ones left out. */
  public List<String> texts() {
    List<String> texts = new ArrayList<>();
    Stage stage = findStage(Gdx.input.getInputProcessor());
    if (stage == null) return texts;
    for (Label label : visibleLabels(stage)) {
      String text = label.getText().toString();
      if (!text.isEmpty()) texts.add(text);
    }
    return texts;
  }

  /** "SCREEN: name", then one line per text of texts(). */
  public String describe() {
    StringBuilder out = new StringBuilder("SCREEN: ").append(screenName());
    for (String text : texts()) out.append("\n  ").append(text.replace("\n", "\\n"));
    return out.toString();
  }

  private void touch(long downTime, int action, Vector2 screen) {
    MotionEvent event =
        MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, screen.x, screen.y, 0);
    graphics.getView().dispatchTouchEvent(event);
    event.recycle();
  }

  private static Stage findStage(InputProcessor processor) {
    if (processor instanceof Stage) return (Stage) processor;
    if (processor instanceof InputMultiplexer) {
      for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) {
        Stage stage = findStage(p);
        if (stage != null) return stage;
      }
    }
    return null;
  }

  /** Labels that libGDX draws inside the screen: visible with all ancestors, not culled away
   *  by a group's culling area (a ScrollPane sets one on its content), centre on the screen. */
  private List<Label> visibleLabels(Stage stage) {
    List<Label> labels = new ArrayList<>();
    collect(stage.getRoot(), labels);
    labels.removeIf(label -> !onScreen(stage, centre(label)));
    return labels;
  }

  private static void collect(Actor actor, List<Label> labels) {
    if (!actor.isVisible()) return; // hides its children too
    if (actor instanceof Label) labels.add((Label) actor);
    if (actor instanceof Group) {
      Rectangle cull = ((Group) actor).getCullingArea();
      for (Actor child : ((Group) actor).getChildren().toArray(Actor.class)) {
        // Rectangle.overlaps leaves edges out, so a child only touching the culling area's edge is
        // skipped here, though libGDX's own culling counts edges and draws it.
        if (cull == null || cull.overlaps(
            new Rectangle(child.getX(), child.getY(), child.getWidth(), child.getHeight()))) {
          collect(child, labels);
        }
      }
    }
  }

  private static Vector2 centre(Actor actor) {
    return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
  }

  private boolean onScreen(Stage stage, Vector2 stagePoint) {
    Vector2 p = stage.stageToScreenCoordinates(stagePoint.cpy());
    return p.x >= 0 && p.y >= 0 && p.x < graphics.getWidth() && p.y < graphics.getHeight();
  }
}
