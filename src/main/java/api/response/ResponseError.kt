package api.response

/**
 * A failed response whose error body parsed; value is that body, of the class the caller asked for.
 */
class ResponseError(val value: Any) : ResponseHelpers()
