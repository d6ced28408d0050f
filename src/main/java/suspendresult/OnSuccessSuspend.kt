package suspendresult

import result.Result

/** Runs a suspending action with the value of a successful result; returns the result unchanged. */
suspend inline fun <T> Result<T>.onSuccessSuspend(crossinline action: suspend (T) -> Unit): Result<T> {
    if (this is Result.Success) action(value)
    return this
}
