/*
 * Runs one resumption of a dispatched coroutine on a scheduler thread. Subclasses supply the
 * delegate continuation and the state. run installs the continuation's thread context, turns the
 * state into a Result, resumes the continuation and then restores the context. A cancelled job, an
 * exceptional state and a plain value each map to their own Result branch. Any throwable that
 * escapes this sequence is reported through handleFatalException.
 */
package unnamed

import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.isCancellableMode
import kotlinx.coroutines.scheduling.SchedulerTask
import kotlin.coroutines.Continuation

internal abstract class DispatchedTask<T>(
    @JvmField public var resumeMode: Int
) : SchedulerTask() {

    internal abstract fun getDelegate() : Continuation<T>

    internal abstract fun takeState(): Any?

    internal open fun handleOnCancellation(state: Any?, cause: Throwable?) {}

    internal open fun getExceptionalResult(state: Any?): Throwable? = (state as? CompletedExceptionally)?.cause

    /**
     * Wraps the throwable in CoroutinesInternalError and passes it to the exception handling of
     * the delegate's context instead of letting it escape run.
     */
    fun handleFatalException(exception: Throwable) {
        val reason = CoroutinesInternalError(
                "Fatal exception in coroutines machinery for $this. " +
                        "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
                exception)
        handleCoroutineException(getDelegate().context, reason)
    }

    internal open fun getSuccessfulResult(state: Any?): T = state as T

    override final fun run() {
        try {
            val delegate = getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            val oldValue = updateThreadContext(context, countOrElement)
            // NO_THREAD_ELEMENTS means the context has no thread context elements, so nothing was
            // installed and no undispatched completion is looked up.
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) continuation.updateUndispatchedCompletion(context, oldValue) else null
            try {
                val continuationContext = continuation.context
                val state = takeState()
                val exception = getExceptionalResult(state)
                // The job is consulted only when the state is not exceptional and the mode is
                // cancellable, so an exceptional state is delivered unchanged even if the job was
                // cancelled meanwhile.
                val job = if (exception == null && resumeMode.isCancellableMode) continuationContext[Job] else null
                val result: Result<T>
                result = when {
                    job != null && !job.isActive -> {
                        val cause = job.getCancellationException()
                        handleOnCancellation(state, cause)
                        Result.failure(cause)
                    }
                    exception != null -> Result.failure(exception)
                    else -> {
                        val value = getSuccessfulResult(state)
                        Result.success(value)
                    }
                }
                continuation.resumeWith(result)
            } finally {
                // Restore the thread context unless an undispatched completion still owns it
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            handleFatalException(e)
        }
    }
}
