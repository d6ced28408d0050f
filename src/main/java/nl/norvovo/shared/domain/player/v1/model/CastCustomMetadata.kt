/*
 * Groups an API version, an auth token, a content id, an optional location id, a video type and
 * two playback flags with nested settings.
 */
package nl.norvovo.shared.domain.player.v1.model

data class CastCustomMetadata(
    val apiVersion: Int,
    val authToken: String,
    val contentId: String,
    val locationId: String?,
    val norvovoConfig: Settings,
    val videoType: Int,
    val showSubtitles: Boolean,
    val autoplay: Boolean,
) {
    /**
     * Holds an optional API base URL, an HD quality flag and a sender name and version.
     */
    data class Settings(
        val apiBaseUrl: String?,
        val convivaSenderTags: ConvivaSenderTags,
        val hdQuality: Boolean,
    ) {
        data class ConvivaSenderTags(
            val senderName: String,
            val senderVersion: String,
        )
    }
}
