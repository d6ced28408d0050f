package result

import com.triple.broom.data.PreviousMapperError
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger

/**
 * Outcome of a call that can fail: [Success] carries the value, [Failure] the error that stopped it.
 * Thrown exceptions are caught by the companion builders and returned as [Failure]; coroutine
 * cancellation is rethrown so the caller still stops.
 */
sealed class Result<out T> {

    data class Success<out T>(val value: T) : Result<T>() {
        /** [value] under the name the search use cases read. */
        val data: T get() = value
    }

    data class Failure(val error: Throwable) : Result<Nothing>() {
        val exception: Throwable get() = error
    }

    companion object {
        fun <T> success(value: T): Result<T> = Success(value)

        fun failure(error: Throwable): Failure = Failure(error)

        fun <T> wrap(value: T): Result<T> = Success(value)

        fun exception(error: Throwable): Failure = Failure(error)

        fun error(error: Throwable): Failure = Failure(error)

        inline fun <T> call(block: () -> T): Result<T> = try {
            Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }

        /** Runs a mapping in which [ResultUnwrapper] takes out the required values; a missing one fails the result. */
        inline fun <T> into(block: ResultUnwrapper.() -> T): Result<T> = try {
            Success(ResultUnwrapper.block())
        } catch (e: PreviousMapperError) {
            Failure(e.error)
        }

        inline fun <T> runCatching(block: () -> T): Result<T> = call(block)

        inline fun <T> catch(block: () -> T): Result<T> = call(block)

        suspend inline fun <T> callSuspending(crossinline block: suspend () -> T): Result<T> = call { block() }

        suspend inline fun <T> suspending(crossinline block: suspend () -> T): Result<T> = call { block() }

        suspend inline fun <T> safeApiCall(crossinline block: suspend () -> T): Result<T> = call { block() }
    }
}

typealias ApiResult<T> = Result<T>

/** [Result.into] for mappers that call it unqualified. */
inline fun <T> catching(block: ResultUnwrapper.() -> T): Result<T> = Result.into(block)

val <T> Result<T>.isSuccess: Boolean get() = this is Result.Success

val <T> Result<T>.isFailure: Boolean get() = this is Result.Failure

fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.value

fun <T> Result<T>.valueOrNull(): T? = getOrNull()

/** The value, or null when the call failed. */
fun <T> Result<T>.unwrap(): T? = getOrNull()

@JvmName("unwrapResult")
fun <T> unwrap(result: Result<T>): T? = result.getOrNull()

fun <T> Result<T>.getOrThrow(): T = when (this) {
    is Result.Success -> value
    is Result.Failure -> throw error
}

inline fun <T> Result<T>.getOrElse(onFailure: (Throwable) -> T): T = when (this) {
    is Result.Success -> value
    is Result.Failure -> onFailure(error)
}

inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(value))
    is Result.Failure -> this
}

inline fun <T, R> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> = when (this) {
    is Result.Success -> transform(value)
    is Result.Failure -> this
}

inline fun <T> Result<T>.mapError(transform: (Throwable) -> Throwable): Result<T> = when (this) {
    is Result.Success -> this
    is Result.Failure -> Result.Failure(transform(error))
}

inline fun <T, R> Result<T>.fold(success: (T) -> R, failure: (Throwable) -> R): R = when (this) {
    is Result.Success -> success(value)
    is Result.Failure -> failure(error)
}

inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Result.Success) action(value)
    return this
}

inline fun <T> Result<T>.onFailure(action: (Throwable) -> Unit): Result<T> {
    if (this is Result.Failure) action(error)
    return this
}

inline fun <T> Result<T>.onError(action: (Throwable) -> Unit): Result<T> = onFailure(action)

/** Logs a failure with [message] and its error; the result is returned unchanged. */
fun <T> Result<T>.logFailure(message: String): Result<T> = onFailure { Logger.warning(it, message) }

inline fun <T> Result<T>.ifFailure(action: (Throwable) -> Unit): Result<T> = onFailure(action)

/** [flatMap] for suspending steps (the lambda is inlined, so it may suspend). */
inline fun <T, R> Result<T>.flatMapSuspend(transform: (T) -> Result<R>): Result<R> = flatMap(transform)

/** A failure becomes the value [transform] gives for its error; an error thrown there becomes the failure. */
inline fun <T> Result<T>.recoverCatching(transform: (Throwable) -> T): Result<T> = when (this) {
    is Result.Success -> this
    is Result.Failure -> Result.call { transform(error) }
}

val <T> Result<T>.valueOrNull: T? get() = getOrNull()

/** [flatMap] under the name the guide's response mapper uses. */
inline fun <T, R> Result<T>.then(transform: (T) -> Result<R>): Result<R> = flatMap(transform)

/** [Result.call] for a suspending block, under the guide repository's name. */
suspend inline fun <T> Result.Companion.runCatchingSuspend(crossinline block: suspend () -> T): Result<T> = call { block() }
