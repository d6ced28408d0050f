package nl.norvovo.shared.data.infi.response

/**
 * It contains error description and indicator if request was a success.
 *
 * @param errors List<String>? - all the errors for the request
 * @param success Boolean - was the request successful
 */
data class ApiResponseEntity(
    val errors: List<String>?,
    val success: Boolean
)
