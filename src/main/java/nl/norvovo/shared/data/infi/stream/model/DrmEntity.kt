/*
 * Holds optional DRM license and certificate URLs plus extra header pairs.
 */
package nl.norvovo.shared.data.infi.stream.model

data class DrmEntity(
    val licenseUrl: String?,
    val certificateUrl: String?,
    val headers: Map<String, String>?
)
