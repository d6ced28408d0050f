/*
 * Groups three optional logo URL strings: normal, dark and flat.
 */
package nl.norvovo.shared.data.infi.shared.model

data class LogoUrlEntity(
    val normalUrl: String?,
    val darkUrl: String?,
    val flatUrl: String?
)
