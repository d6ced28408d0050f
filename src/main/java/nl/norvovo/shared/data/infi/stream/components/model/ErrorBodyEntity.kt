/*
 * Describes one error by type and message, plus an untyped data map.
 */
package nl.norvovo.shared.data.infi.stream.components.model

data class ErrorBodyEntity(
    val type: String?,
    val message: String?,
    val data: Map<String, Any>?,
)
