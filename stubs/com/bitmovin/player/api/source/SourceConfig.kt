/** Stand-in for the player SDK's source configuration: the stream URL, its type and what the app attaches to it. */
package com.bitmovin.player.api.source

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack

data class SourceConfig(val url: String, val type: SourceType) {
    var title: String? = null
    var description: String? = null
    var posterSource: String? = null
        private set
    var metadata: Map<String, String>? = null
    var drmConfig: DrmConfig? = null
    var options: SourceOptions = SourceOptions()
    var thumbnailTrack: ThumbnailTrack? = null
    val labelingConfig: LabelingConfig = LabelingConfig()
    val subtitleTracks: MutableList<SubtitleTrack> = mutableListOf()

    fun addSubtitleTrack(subtitleTrack: SubtitleTrack) {
        subtitleTracks.add(subtitleTrack)
    }

    fun setPosterImage(url: String) {
        posterSource = url
    }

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
