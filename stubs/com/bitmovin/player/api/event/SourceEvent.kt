/** Stand-in for the player SDK's source events: what a loaded source reports (loading, tracks, qualities, downloads). */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.event.data.PeriodData
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.source.Source

sealed class SourceEvent : Event() {
    class Load(val source: Source) : SourceEvent()

    class Loaded(val source: Source) : SourceEvent()

    class Unloaded(val source: Source) : SourceEvent()

    class Error(override val code: SourceErrorCode, override val message: String, override val data: Any? = null) :
        SourceEvent(), ErrorEvent

    class Warning(override val code: SourceWarningCode, override val message: String) : SourceEvent(), WarningEvent

    class DurationChanged(val from: Double, val to: Double) : SourceEvent()

    class PeriodChanged(val from: PeriodData?, val to: PeriodData) : SourceEvent()

    class DownloadFinished(
        val downloadType: HttpRequestType,
        val url: String,
        val httpStatus: Int,
        val downloadTime: Double,
        val size: Long,
        val isSuccess: Boolean,
    ) : SourceEvent()

    class DrmDataParsed(val drmData: DrmData) : SourceEvent()

    class MetadataParsed(val metadata: Metadata, val type: String) : SourceEvent()

    class AudioAdded(val audioTrack: AudioTrack) : SourceEvent()

    class AudioTrackAdded(val audioTrack: AudioTrack) : SourceEvent()

    class AudioRemoved(val audioTrack: AudioTrack) : SourceEvent()

    class AudioTrackRemoved(val audioTrack: AudioTrack) : SourceEvent()

    class AudioChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack?) : SourceEvent()

    class AudioTrackChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack?) : SourceEvent()

    class AudioTracksChanged : SourceEvent()

    class AudioQualityAdded(val audioQuality: AudioQuality) : SourceEvent()

    class AudioQualityRemoved(val audioQuality: AudioQuality) : SourceEvent()

    class AudioQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) : SourceEvent()

    class AudioDownloadQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) :
        SourceEvent()

    class AudioQualitiesChanged : SourceEvent()

    class SubtitleAdded(val subtitleTrack: SubtitleTrack) : SourceEvent()

    class SubtitleTrackAdded(val subtitleTrack: SubtitleTrack) : SourceEvent()

    class SubtitleRemoved(val subtitleTrack: SubtitleTrack) : SourceEvent()

    class SubtitleTrackRemoved(val subtitleTrack: SubtitleTrack) : SourceEvent()

    class SubtitleChanged(val oldSubtitleTrack: SubtitleTrack?, val newSubtitleTrack: SubtitleTrack?) : SourceEvent()

    class SubtitleTrackChanged(val oldSubtitleTrack: SubtitleTrack?, val newSubtitleTrack: SubtitleTrack?) :
        SourceEvent()

    class SubtitleTracksChanged : SourceEvent()

    class VideoQualityAdded(val videoQuality: VideoQuality) : SourceEvent()

    class VideoQualityRemoved(val videoQuality: VideoQuality) : SourceEvent()

    class VideoQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) : SourceEvent()

    class VideoDownloadQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) :
        SourceEvent()

    class VideoQualitiesChanged : SourceEvent()
}
