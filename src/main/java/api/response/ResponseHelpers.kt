package api.response

/**
 * Wraps either a successful response body (of type S) or a parsed error body (of type E).
 */
sealed class ResponseHelpers<out S, out E>
