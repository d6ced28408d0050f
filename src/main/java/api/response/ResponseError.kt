package api.response

/**
 * A failed response whose error body parsed; errorBody is that body, of the class the caller asked
 * for (body and value are other callers' names for it).
 */
class ResponseError<out E>(val errorBody: E) : ResponseHelpers<Nothing, E>() {
    val body: E get() = errorBody
    val value: E get() = errorBody
}
