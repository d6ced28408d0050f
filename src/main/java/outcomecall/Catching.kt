package outcomecall

import result.Result

/** Runs [block]; what it throws (but a coroutine's cancellation) becomes the failure. */
inline fun <T> Result.Companion.catching(block: () -> T): Result<T> = call(block)
