package nl.norvovo.shared.data.infi.home.model

/**
 * Entity for logo URLs in different formats.
 */
data class LogoUrlEntity(
    val normalUrl: String?,
    val darkUrl: String?,
    val flatUrl: String?
)
