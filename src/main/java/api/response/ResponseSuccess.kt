package api.response

/**
 * A successful response; value is its body (Unit for calls without one).
 */
class ResponseSuccess(val value: Any) : ResponseHelpers()
