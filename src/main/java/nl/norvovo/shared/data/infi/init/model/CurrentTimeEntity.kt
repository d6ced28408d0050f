/*
 * Carries one nullable current-time value, kept as an unparsed string.
 */
package nl.norvovo.shared.data.infi.init.model

data class CurrentTimeEntity(
    val now: String?,
)
