package result.suspending

import result.Result

/** Runs [action] with the value of a successful result (from a suspending caller, so [action] may suspend); the result is returned unchanged. */
inline fun <T> Result<T>.onSuccessSuspend(action: (T) -> Unit): Result<T> {
    if (this is Result.Success) action(value)
    return this
}
