// Stand-in for the GPU: a libGDX GL20 whose calls draw nothing. Shader compile and program link
// checks report success, glCreate*/glGen* hand out increasing non-zero names, and glGetIntegerv
// answers the GL_MAX_* limits with sane numbers, so SpriteBatch, Stage, Texture and BitmapFont
// work (Texture still decodes its PNG for real through the libGDX natives).
package host;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class NullGL20 {
  private static final Set<Integer> STATUS =
      Set.of(GL20.GL_COMPILE_STATUS, GL20.GL_LINK_STATUS, GL20.GL_VALIDATE_STATUS);
  private static final Map<Integer, Integer> LIMITS = Map.of(
      GL20.GL_MAX_TEXTURE_SIZE, 4096, GL20.GL_MAX_RENDERBUFFER_SIZE, 4096,
      GL20.GL_MAX_VIEWPORT_DIMS, 4096, GL20.GL_MAX_TEXTURE_IMAGE_UNITS, 16,
      GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, 16, GL20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, 16,
      GL20.GL_MAX_VERTEX_ATTRIBS, 16, GL20.GL_MAX_VERTEX_UNIFORM_VECTORS, 256,
      GL20.GL_MAX_FRAGMENT_UNIFORM_VECTORS, 256, GL20.GL_MAX_VARYING_VECTORS, 16);

  private NullGL20() {}

  /** A new GL20 that draws nothing and answers the queries above. */
  public static GL20 create() {
    AtomicInteger names = new AtomicInteger();
    return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
        (proxy, method, args) -> {
          String name = method.getName();
          Class<?> type = method.getReturnType();
          switch (name) {
            case "glGetShaderiv": case "glGetProgramiv": // (object, pname, IntBuffer)
              // Shader compile and link checks and framebuffer status always pass here, so an
              // error a device would report goes unseen.
              put((IntBuffer) args[2], 0, STATUS.contains((Integer) args[1]) ? 1 : 0);
              return null;
            case "glGetIntegerv": // (pname, IntBuffer)
              put((IntBuffer) args[1], 0, LIMITS.getOrDefault((Integer) args[0], 0));
              return null;
            case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
            case "toString": return "NullGL20";
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            default: break;
          }
          if (name.startsWith("glGen") && args != null && args.length == 2
              && args[1] instanceof IntBuffer) { // glGenTextures(n, IntBuffer) and the like
            for (int i = 0; i < (Integer) args[0]; i++) {
              put((IntBuffer) args[1], i, names.incrementAndGet());
            }
            return null;
          }
          if ((name.startsWith("glCreate") || name.startsWith("glGen")) && type == int.class) {
            return names.incrementAndGet(); // glCreateShader, glCreateProgram, glGenTexture, ...
          }
          if (type == String.class) return ""; // glGetString, info logs, active attribute names
          if (type == boolean.class) return false;
          if (type == int.class) return 0;
          if (type == float.class) return 0f;
          return null;
        });
  }

  private static void put(IntBuffer buffer, int offset, int value) {
    buffer.put(buffer.position() + offset, value);
  }
}
