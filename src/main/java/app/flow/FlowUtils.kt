package app.flow

import result.Result
import result.getOrNull

/** Result helpers that the label formatters call in object form. */
object FlowUtils {
    /** The value of a successful result, or null when it failed. */
    fun <T> unwrap(result: Result<T>): T? = result.getOrNull()

    /** Runs [block] with the error of a failed result; the result is returned unchanged. */
    suspend fun <T> onError(result: Result<T>, block: suspend (Throwable) -> Unit): Result<T> =
        result.also { if (it is Result.Failure) block(it.error) }

    /** Runs [block] with the value of a successful result; the result is returned unchanged. */
    suspend fun <T> onSuccess(result: Result<T>, block: suspend (T) -> Unit): Result<T> =
        result.also { if (it is Result.Success) block(it.value) }
}
