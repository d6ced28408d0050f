package app.mapper

import com.triple.broom.data.PreviousMapperError
import result.Result

/**
 * Lets a mapper read values straight out of earlier results: a failure, or a value that is missing,
 * is thrown as PreviousMapperError, which the mapper turns back into a failure.
 */
object ResultUnwrapper {
    fun <T> unwrap(result: Result<T>): T = when (result) {
        is Result.Success -> result.value
        is Result.Failure -> throw PreviousMapperError(result.error)
    }

    @JvmName("unwrapResult")
    fun <T> Result<T>.unwrap(): T = unwrap(this)

    fun <T : Any> unwrap(value: T?): T = requireValue(value)

    @JvmName("unwrapValue")
    fun <T : Any> T?.unwrap(): T = requireValue(this)

    fun <T : Any> requireValue(value: T?): T = value ?: throw PreviousMapperError(IllegalArgumentException("required value is missing"))

    @JvmName("requireValueOf")
    fun <T : Any> T?.requireValue(): T = requireValue(this)
}
