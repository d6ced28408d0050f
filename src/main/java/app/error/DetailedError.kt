/*
 * Status code error whose message joins code, type and description, as "[code] - type:
 * description".
 */
package app.error

class DetailedError(code: Int, val type: String, val description: String) :
    StatusCodeError(code, message = "[$code] - $type: $description") {
    companion object
}
