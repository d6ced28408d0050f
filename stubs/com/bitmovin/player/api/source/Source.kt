/** Stand-in for the player SDK's source: a loaded media item with its configuration and tracks. */
package com.bitmovin.player.api.source

import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core.StandInSource

interface Source {
    val config: SourceConfig
    val isActive: Boolean
    val duration: Double
    val availableAudioTracks: List<AudioTrack>
    val selectedAudioTrack: AudioTrack?
    val availableSubtitleTracks: List<SubtitleTrack>
    val selectedSubtitleTrack: SubtitleTrack?

    fun setAudioTrack(trackId: String)

    fun setSubtitleTrack(trackId: String?)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(config: SourceConfig, analyticsMetadata: SourceMetadata? = null): Source =
            StandInSource(config, analyticsMetadata)
    }
}
