package api.response

/**
 * A successful response; body is its body (Unit for calls without one). data is the profile
 * mappers' name for it.
 */
class ResponseSuccess<out T>(val body: T) : ResponseHelpers<T, Nothing>() {
    val data: T get() = body
    val value: T get() = body
}
