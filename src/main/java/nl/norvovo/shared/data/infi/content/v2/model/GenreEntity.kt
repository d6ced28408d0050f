/*
 * Holds a genre's nullable id and name as a plain data class.
 */
package nl.norvovo.shared.data.infi.content.v2.model

data class GenreEntity(
        val id: String?,
        val name: String?
)
