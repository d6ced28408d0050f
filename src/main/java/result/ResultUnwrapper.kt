package result

import com.triple.broom.data.PreviousMapperError

/**
 * Mapping helpers: a required value or a successful [Result] is taken out; anything else throws
 * [PreviousMapperError], which the mapping turns back into a failed [Result].
 */
object ResultUnwrapper {

    fun <T> Result<T>.unwrap(): T = when (this) {
        is Result.Success -> value
        is Result.Failure -> throw PreviousMapperError(error)
    }

    /** [unwrap] under the name the guide mappers use. */
    fun <T> Result<T>.bind(): T = unwrap()

    @JvmName("unwrapResult")
    fun <T> unwrap(result: Result<T>): T = result.unwrap()

    fun <T> T?.unwrap(): T = this ?: throw PreviousMapperError(IllegalStateException("Required value is missing"))

    fun <T> T?.requireValue(): T = unwrap()

    /** The success a mapping in [catchMapperError] answers. */
    fun <T> success(value: T): Result<T> = Result.success(value)

    @JvmName("unwrapValue")
    fun <T> unwrap(value: T?): T = value.unwrap()

    @JvmName("requireValueOf")
    fun <T> requireValue(value: T?): T = value.unwrap()
}
