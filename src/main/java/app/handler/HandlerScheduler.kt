package app.handler

import android.os.Handler
import kotlin.coroutines.CoroutineContext

/**
 * Posts each block to [handler], so it runs on the handler's looper.
 */
class HandlerScheduler(private val handler: Handler) : MainThreadScheduler() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Handler.post always queues the block, so it never runs inline, even when called from the
        // handler's own looper.
        handler.post(block)
    }
}
