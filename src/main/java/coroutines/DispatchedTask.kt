/*
 * Decides how a dispatched task resumes its delegate continuation. It can hand itself to the
 * delegate's dispatcher, run on the thread's unconfined event loop, or resume the delegate in
 * place. resumeInternal takes the task's stored state once, turns it into a Result, and resumes
 * either normally or undispatched.
 */
package coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.*
import kotlinx.coroutines.internal.*

internal fun <T> DispatchedTask<T>.dispatchResume(mode: Int) {
    val delegate = delegate
    val undispatched = mode == MODE_UNDISPATCHED
    // Dispatching this task only works when the delegate is a DispatchedContinuation whose
    // cancellable-ness matches the requested mode. Undispatched mode or a mismatch resumes in
    // place.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode() == resumeMode.isCancellableMode()) {
        // dispatch this task directly on the delegate's dispatcher
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeInEventLoop()
        }
    } else {
        resumeInternal(delegate, undispatched)
    }
}

internal fun <T> DispatchedTask<T>.resumeInternal(delegate: Continuation<T>, undispatched: Boolean) {
    // The state is taken exactly once here, and whether it holds an exception picks failure or
    // success.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = when {
        exception != null -> Result.failure(exception)
        else -> Result.success(getSuccessfulResult<T>(state))
    }
    if (undispatched) {
        (delegate as DispatchedContinuation<T>).resumeUndispatchedWith(result)
    } else {
        delegate.resumeWith(result)
    }
}

private fun DispatchedTask<*>.resumeInEventLoop() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // If this thread is already draining unconfined work, the task is queued behind it instead of
    // nesting another drain.
    if (eventLoop.isUnconfinedLoopActive) {
        eventLoop.dispatchUnconfined(this)
        return
    }

    // The raised use count keeps the loop active while this task and any unconfined events it
    // queues are drained. The finally block releases it even when a fatal exception was handled.
    eventLoop.incrementUseCount(unconfined = true)
    try {
        resumeInternal(delegate, undispatched = true)
        while (eventLoop.processUnconfinedEvent()) {}
    } catch (e: Throwable) {
        handleFatalException(e, null)
    } finally {
        eventLoop.decrementUseCount(unconfined = true)
    }
}

internal fun Int.isCancellableMode() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE

internal fun Int.isReusableMode() = this == MODE_CANCELLABLE_REUSABLE
