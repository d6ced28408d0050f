/*
 * Holds portrait and landscape image URLs, either of which may be null.
 */
package nl.norvovo.shared.data.infi.shared.model

data class ImageUrlEntity(
    val portraitUrl: String?,
    val landscapeUrl: String?,
)
