@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import jobs.CompletedExceptionally
import jobs.EMPTY
import jobs.unbox
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.TimeoutCancellationException
import scopes.ScopedCoroutine
import scopes.restoreThreadContext
import scopes.updateThreadContext

/**
 * Runs this block with [receiver] right away in the current thread, under the thread context of
 * [completion], and reports its result to [completion].
 */
public fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    // The probe wraps completion for debug tooling, and every result below is delivered through
    // the wrapped continuation.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // This installs the thread-local elements of completion's context only for the synchronous
        // part of the block. The finally restores them even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw is delivered to completion instead of escaping to the caller. The
        // early return keeps completion from being resumed a second time below.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // When suspended, the block resumes completion itself later, so resuming here would complete
    // it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] with [receiver] in place and completes this coroutine with its result.
 * Returns [COROUTINE_SUSPENDED] while the block or the coroutine has not finished yet,
 * and rethrows the cause if the coroutine completed exceptionally.
 */
public fun <T, R> ScopedCoroutine<T>.runWithTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw is wrapped so it goes through makeCompletingOnce like a normal
        // result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // EMPTY means this coroutine has not reached a final state yet, so the caller suspends.
    if (state === EMPTY) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unbox()
}

/**
 * Like [runWithTimeout], but a [TimeoutCancellationException] raised by this very coroutine is not
 * rethrown: the block's own result is returned instead (or its own failure is thrown).
 */
public fun <T, R> ScopedCoroutine<T>.runWithCancellation(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === EMPTY) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val origCause = state.cause
        // Only a timeout raised by this coroutine is swallowed. Any other failure, including
        // another coroutine's timeout, propagates.
        if (origCause !is TimeoutCancellationException || origCause.coroutine !== this) throw origCause
        // The raw block result is used here, not the completion state, so the block's own failure
        // or value wins over the timeout.
        if (result is CompletedExceptionally) throw result.cause
        return result
    }
    return state.unbox()
}
