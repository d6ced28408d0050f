/*
 * API error whose message adds ": detail" only when a detail is given.
 */
package app.error

class InvalidResponseBody(detail: String? = null, cause: Throwable? = null) : BaseApiError(
    "invalid response body" + (if (detail == null) "" else ": $detail"), cause
)
