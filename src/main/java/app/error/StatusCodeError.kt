/*
 * Base API error that holds a code; its default message names that code.
 */
package app.error

open class StatusCodeError(
    val code: Int,
    message: String = "unsuccessful response code $code",
    cause: Throwable? = null
) : BaseApiError(message, cause)
