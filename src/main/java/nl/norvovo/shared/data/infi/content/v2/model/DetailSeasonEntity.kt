/*
 * Refers to a season only by a nullable id.
 */
package nl.norvovo.shared.data.infi.content.v2.model

data class DetailSeasonEntity(
    val id: String?
)
