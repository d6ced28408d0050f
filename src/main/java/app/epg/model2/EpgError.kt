/*
 * Pairs an error type string with its message text.
 */
package app.epg.model2

data class EpgError(
    val type: String,
    val message: String
)
