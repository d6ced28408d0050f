/** Stand-in for the player SDK's player events: one class per thing the player reports to its listeners. */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdQuartile as AdQuartileValue
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.LicenseData
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.metadata.Metadata as MetadataValue
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.vr.orientation.ViewingDirection

sealed class PlayerEvent : Event() {
    class Error(override val code: PlayerErrorCode, override val message: String, override val data: Any? = null) :
        PlayerEvent(), ErrorEvent

    class Warning(override val code: PlayerWarningCode, override val message: String) : PlayerEvent(), WarningEvent

    class Info(val message: String) : PlayerEvent()

    class Ready : PlayerEvent()

    class Destroy : PlayerEvent()

    class Active : PlayerEvent()

    class Inactive : PlayerEvent()

    class Play(val time: Double) : PlayerEvent()

    class Playing(val time: Double) : PlayerEvent()

    class Paused(val time: Double) : PlayerEvent()

    class PlaybackFinished : PlayerEvent()

    class TimeChanged(val time: Double) : PlayerEvent()

    class Seek(val from: SeekPosition, val to: SeekPosition) : PlayerEvent()

    class Seeked : PlayerEvent()

    class TimeShift(val position: Double, val target: Double) : PlayerEvent()

    class TimeShifted : PlayerEvent()

    class StallStarted : PlayerEvent()

    class StallEnded : PlayerEvent()

    class RenderFirstFrame : PlayerEvent()

    class DvrWindowExceeded : PlayerEvent()

    class Muted : PlayerEvent()

    class Unmuted : PlayerEvent()

    class LicenseValidated(val data: LicenseData) : PlayerEvent()

    class Impression(val data: Any?) : PlayerEvent()

    class PlaylistTransition(val from: Source, val to: Source) : PlayerEvent()

    class SourceAdded(val source: Source, val index: Int) : PlayerEvent()

    class SourceRemoved(val source: Source, val index: Int) : PlayerEvent()

    class VideoPlaybackQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) :
        PlayerEvent()

    class AudioPlaybackQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) :
        PlayerEvent()

    class DroppedVideoFrames(val droppedFrames: Int, val elapsedTime: Double) : PlayerEvent()

    class VideoSizeChanged(val width: Int, val height: Int, val aspectRatio: Float) : PlayerEvent()

    class ScalingModeChanged(val from: ScalingMode, val to: ScalingMode) : PlayerEvent()

    class Metadata(val metadata: MetadataValue, val type: String) : PlayerEvent()

    class CueEnter(val start: Double, val end: Double, val text: String?) : PlayerEvent()

    class CueExit(val start: Double, val end: Double, val text: String?) : PlayerEvent()

    class VrStereoChanged(val isStereo: Boolean) : PlayerEvent()

    class VrViewingDirectionChange(val direction: ViewingDirection) : PlayerEvent()

    class VrViewingDirectionChanged(val direction: ViewingDirection) : PlayerEvent()

    class FullscreenEnabled : PlayerEvent()

    class FullscreenDisabled : PlayerEvent()

    class FullscreenEnter : PlayerEvent()

    class FullscreenExit : PlayerEvent()

    class PictureInPictureAvailabilityChanged(val isPictureInPictureAvailable: Boolean) : PlayerEvent()

    class PictureInPictureEnter : PlayerEvent()

    class PictureInPictureExit : PlayerEvent()

    class CastAvailable : PlayerEvent()

    class CastStart : PlayerEvent()

    class CastStarted(val deviceName: String?) : PlayerEvent()

    class CastStopped : PlayerEvent()

    class CastPaused : PlayerEvent()

    class CastPlaying : PlayerEvent()

    class CastPlaybackFinished : PlayerEvent()

    class CastTimeUpdated : PlayerEvent()

    class CastWaitingForDevice(val castPayload: CastPayload) : PlayerEvent()

    class AdBreakStarted(val adBreak: AdBreak?) : PlayerEvent()

    class AdBreakFinished(val adBreak: AdBreak?) : PlayerEvent()

    class AdStarted(
        val clientType: AdSourceType?,
        val clickThroughUrl: String?,
        val indexInQueue: Int,
        val duration: Double,
        val timeOffset: Double,
        val position: String?,
        val skipOffset: Double,
        val ad: Ad?,
    ) : PlayerEvent()

    class AdFinished(val ad: Ad?) : PlayerEvent()

    class AdSkipped(val ad: Ad?) : PlayerEvent()

    class AdClicked(val clickThroughUrl: String?) : PlayerEvent()

    class AdError(val adItem: AdItem?, val code: Int, val message: String?, val adConfig: AdConfig?) : PlayerEvent()

    class AdLinearityChanged(val isLinear: Boolean) : PlayerEvent()

    class AdManifestLoad(val adBreak: AdBreak?, val adConfig: AdConfig?) : PlayerEvent()

    class AdManifestLoaded(val adBreak: AdBreak?, val adConfig: AdConfig?, val downloadTime: Long) : PlayerEvent()

    class AdQuartile(val quartile: AdQuartileValue) : PlayerEvent()

    class AdScheduled(val numberOfAds: Int) : PlayerEvent()
}
