/*
 * Status code error that keeps three string fields and builds its message from them, e.g. "[code]
 * - errorCode-errorType : errorDescription".
 */
package app.error

class ErrorDetails(
    code: Int,
    val errorCode: String,
    val errorType: String,
    val errorDescription: String
) : StatusCodeError(
    code,
    message = "[$code] - $errorCode-$errorType : $errorDescription"
) {
    companion object
}
