// Stand-in for the device's EGL check: a Robolectric shadow of libGDX's AndroidGraphics whose
// checkGL20() says "OpenGL ES 2.0 is there" (Robolectric has no EGL), so that
// AndroidApplication.initialize() can build its GL view. Everything else runs the real code.
// Needs instrumentedPackages = "com.badlogic.gdx.backends.android" beside shadows = this class.
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class AndroidGraphicsShadow {
  @Implementation
  protected boolean checkGL20() {
    return true;
  }
}
