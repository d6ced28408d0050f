/** Stand-in for the player SDK's source configuration: the stream URL, its type and the metadata the app attaches. */
package com.bitmovin.player.api.source

data class SourceConfig(val url: String, val type: SourceType) {
    var title: String? = null
    var metadata: Map<String, String>? = null

    companion object {
        /** The type is read from the URL's ending; anything that is not HLS, Smooth or progressive is taken as DASH. */
        @JvmStatic
        fun fromUrl(url: String): SourceConfig {
            val path = url.substringBefore('?').lowercase()
            val type = when {
                path.endsWith(".m3u8") -> SourceType.Hls
                path.endsWith(".ism") || path.endsWith("/manifest") -> SourceType.Smooth
                path.endsWith(".mp4") || path.endsWith(".webm") || path.endsWith(".mp3") -> SourceType.Progressive
                else -> SourceType.Dash
            }
            return SourceConfig(url, type)
        }
    }
}
