package nl.norvovo.shared.data.infi.auth.model

/**
 * Response model for an error grant
 *
 * @property error The code to identify the error
 * @property error_description The message description of the error
 */
data class AuthGrantErrorEntity(
    val error: String?,
    val error_description: String?,
)
