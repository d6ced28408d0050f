/*
 * Holds a nullable list of ErrorBodyEntity items, each with nullable fields.
 */
package nl.norvovo.shared.data.infi.stream.components.model

data class ErrorBodyListEntity(
    val errors: List<ErrorBodyEntity>?
)
