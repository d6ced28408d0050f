/*
 * Suspend helpers that run a side effect on one branch of a Result and then return the receiver,
 * so calls can be chained.
 */
package app.util

import result.Result

suspend fun <T : Any> Result<T>.onSuccess(
    block: suspend (T) -> Unit,
): Result<T> = when (this) {
    is Result.Success -> {
        // If block throws, the exception propagates instead of the Success being returned.
        block(value)
        this
    }

    is Result.Failure -> this
}

suspend fun <T : Any> Result<T>.onFailure(
    block: suspend (Throwable) -> Unit,
): Result<T> = when (this) {
    is Result.Success -> this

    is Result.Failure -> {
        block(exception)
        this
    }
}

/** Runs [block] for a Failure only; the receiver is returned unchanged. */
suspend fun <T> Result<T>.onErrorSuspend(block: suspend (Throwable) -> Unit): Result<T> {
    if (this is Result.Failure) block(error)
    return this
}
