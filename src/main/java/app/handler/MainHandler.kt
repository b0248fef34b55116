package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Holds a scheduler bound to the main looper and creates [Handler]s for a given [Looper].
 */
object MainHandler {

    /**
     * Scheduler backed by a [Handler] from [createHandler] bound to [Looper.getMainLooper].
     *
     * `null` if its creation fails.
     */
    @JvmField
    val handler: MainThreadScheduler? =
        runCatching { HandlerScheduler(createHandler(Looper.getMainLooper(), true)) }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Creates a [Handler] for the supplied [looper].
     *
     * When [async] is `true`, API 28+ uses `Handler.createAsync`; earlier APIs use the
     * async constructor when available and otherwise fall back to a plain [Handler].
     */
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler =
        if (async) {
            // On API 28+ the public static createAsync is looked up reflectively; any reflection
            // failure propagates, which leaves the main scheduler null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                createAsync.invoke(null, looper) as Handler
            } else {
                try {
                    // Below API 28 the (Looper, Callback, boolean) constructor is reached by
                    // reflection; when it is absent the handler silently loses async behaviour.
                    val ctor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    ctor.newInstance(looper, null, true)
                } catch (_: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        } else {
            // With async false a plain synchronous Handler is returned on every API level.
            Handler(looper)
        }
}
