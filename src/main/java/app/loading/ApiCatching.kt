package app.loading

import result.Result

/** [Result.callSuspending] under the name the API callers use: a thrown error becomes a failure. */
suspend inline fun <T> Result.Companion.suspendApiCatching(crossinline block: suspend () -> T): Result<T> = callSuspending(block)
