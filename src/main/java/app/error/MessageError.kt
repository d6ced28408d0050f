/*
 * Status code error that takes its message directly from the caller.
 */
package app.error

class MessageError(code: Int, message: String) : StatusCodeError(
    code, message
)
