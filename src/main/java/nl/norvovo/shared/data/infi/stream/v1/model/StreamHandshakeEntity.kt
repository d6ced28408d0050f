/*
 * Describes a stream's URI, type, DRM config and session data, and every field is nullable.
 */
package nl.norvovo.shared.data.infi.stream.v1.model

data class StreamHandshakeEntity(
    val uri: String?,
    val type: String?,
    val broadcaster: String?,
    val drmConfig: DrmConfigEntity?,
    val thumbnails: String?,
    val streamSessionData: Map<String, String>?,
    val streamSessionId: String?
) {
    /**
     * Holds one optional DrmEntity for each of three named DRM systems.
     */
    data class DrmConfigEntity(
        val widevine: DrmEntity?,
        val fairplay: DrmEntity?,
        val playready: DrmEntity?,
    )

    /**
     * Holds server and certificate URLs and a content id, plus scheme and header string maps.
     */
    data class DrmEntity(
        val drmCertificateUrl: String?,
        val drmServerUrl: String?,
        val contentId: String?,
        val scheme: Map<String, String>?,
        val customHeaders: Map<String, String>?,
    )
}
