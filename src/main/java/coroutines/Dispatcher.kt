package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.SafeContinuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.*
import kotlinx.coroutines.internal.*
import kotlinx.coroutines.scheduling.DefaultScheduler

/**
 * Name of the property that control which dispatcher is used as default.
 * Specify "off" to use the fallback dispatcher instead of the scheduler.
 */
private const val DEFAULT_DISPATCHER_FEATURE = "kotlinx.coroutines.scheduler"

/**
 * An absent property, "" or "on" selects the scheduler and "off" selects Unconfined. Any other
 * value throws when this value is initialized.
 */
private val useScheduler = systemProp(DEFAULT_DISPATCHER_FEATURE)?.let {
    when (it) {
        "", "on" -> true
        "off" -> false
        else -> throw IllegalStateException("System property '$DEFAULT_DISPATCHER_FEATURE' has unrecognized value '$it'")
    }
} ?: true

internal fun getDefaultDispatcher(): CoroutineDispatcher =
    if (useScheduler) DefaultScheduler else Unconfined

/**
 * Combines the context of this scope with [context].
 * If the resulting context does not define any [ContinuationInterceptor], then [Dispatchers.Default] is used.
 */
internal fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = coroutineContext + context
    // The identity check skips re-adding Dispatchers.Default when the combined context is that
    // dispatcher itself.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}

/**
 * Name for debugging that is associated with this coroutine.
 */
internal fun CoroutineContext.coroutineName(): String? = null

// Walks up the caller frames to the nearest undispatched coroutine.
internal tailrec fun CoroutineStackFrame.findUndispatchedCaller(): UndispatchedCoroutine<*>? {
    // A SafeContinuation ends the walk with no result.
    if (this is SafeContinuation<*>) return null
    val caller = callerFrame ?: return null
    if (caller is UndispatchedCoroutine<*>) return caller
    // Being tailrec, this walk runs as a loop, so long caller chains do not grow the stack.
    return caller.findUndispatchedCaller()
}

internal fun Continuation<*>.updateUndispatchedCompletion(
    context: CoroutineContext,
    oldValue: Any?
): UndispatchedCoroutine<*>? {
    // Only stack frames can lead back to an undispatched caller
    if (this !is CoroutineStackFrame) return null
    // Only the nearest undispatched caller gets oldValue. Null comes back when no such caller
    // exists.
    val completion = findUndispatchedCaller()
    completion?.saveThreadContext(context, oldValue)
    return completion
}
