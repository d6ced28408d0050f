/*
 * Wraps a nullable list of error bodies, visible only inside this module.
 */
package nl.norvovo.shared.data.infi.stream.model

internal data class ErrorBodyListEntity(
    val errors: List<ErrorBodyEntity>?
)
