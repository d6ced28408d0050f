/*
 * A single EPG error with a type and a message, both nullable.
 */
package nl.norvovo.shared.data.infi.epg.model

data class EpgErrorEntity(
    val type: String?,
    val message: String?
)
