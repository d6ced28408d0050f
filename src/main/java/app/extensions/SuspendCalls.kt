/*
 * Wraps a suspend block's value, or the error it throws, in an ApiResult.
 */
package app.extensions

import result.ApiResult
import result.Result
import app.util.hasCauseOfType
import java.util.concurrent.CancellationException

object SuspendCalls {

    suspend inline fun <T> Result.Companion.callSuspending(crossinline block: suspend () -> T): ApiResult<T>
    {
        return try {
            success(block())
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still cancels instead of returning a
            // failure.
            if (e.hasCauseOfType(CancellationException::class.java)){
                throw e
            }

            return failure(e)
        }
    }
}
