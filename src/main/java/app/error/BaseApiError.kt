package app.error

/**
 * Base of the errors an API call ends in: a bad status code or an unreadable body.
 */
open class BaseApiError(message: String, cause: Throwable? = null) : Exception(message, cause)
