package app.extensions

import result.Result

/** [Result.call] for a suspending call, under the name the guide repositories use; cancellation is rethrown. */
suspend inline fun <T> Result.Companion.suspendCalling(crossinline block: suspend () -> T): Result<T> = call { block() }
