/*
 * Describes one error by an optional type, a message and a free-form data map.
 */
package nl.norvovo.shared.data.infi.stream.model

data class ErrorBodyEntity(
    val type: String?,
    val message: String?,
    val data: Map<String, Any>?
)
