package api.response

/**
 * Wraps either a successful response body or a parsed error body.
 */
sealed class ResponseHelpers
