/*
 * Holds an optional portrait URL and landscape URL; either may be null.
 */
package nl.norvovo.shared.data.infi.home.model

data class ImageUrlEntity(
    val portraitUrl: String?,
    val landscapeUrl: String?
)
