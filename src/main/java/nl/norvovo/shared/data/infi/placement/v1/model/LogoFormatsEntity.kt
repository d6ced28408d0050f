/*
 * Holds a logo in two nullable string forms, svg and png.
 */
package nl.norvovo.shared.data.infi.placement.v1.model

data class LogoFormatsEntity(
    val svg: String?,
    val png: String?
)
