/*
 * Turns a player event listener into a pairing of the event class it handles and the callback to
 * call for that event. The single extension function checks the listener against a fixed chain of
 * listener interfaces. These cover player, ad, cast, UI and remote cast events. The first
 * interface that matches picks both the event class and the bound method reference. The pair is
 * wrapped in EventListenerMetadata and cast to the caller's event type E. A listener that matches
 * none of the interfaces makes the function throw.
 */
package com.bitmovin.player.api.event.listener

import com.bitmovin.player.api.event.data.AdBreakFinishedEvent
import com.bitmovin.player.api.event.data.AdBreakStartedEvent
import com.bitmovin.player.api.event.data.AdClickedEvent
import com.bitmovin.player.api.event.data.AdErrorEvent
import com.bitmovin.player.api.event.data.AdFinishedEvent
import com.bitmovin.player.api.event.data.AdLinearityChangedEvent
import com.bitmovin.player.api.event.data.AdManifestLoadEvent
import com.bitmovin.player.api.event.data.AdManifestLoadedEvent
import com.bitmovin.player.api.event.data.AdQuartileEvent
import com.bitmovin.player.api.event.data.AdScheduledEvent
import com.bitmovin.player.api.event.data.AdSkippedEvent
import com.bitmovin.player.api.event.data.AdStartedEvent
import com.bitmovin.player.api.event.data.AudioAddedEvent
import com.bitmovin.player.api.event.data.AudioChangedEvent
import com.bitmovin.player.api.event.data.AudioDownloadQualityChangedEvent
import com.bitmovin.player.api.event.data.AudioPlaybackQualityChangedEvent
import com.bitmovin.player.api.event.data.AudioQualityChangedEvent
import com.bitmovin.player.api.event.data.AudioRemovedEvent
import com.bitmovin.player.api.event.data.BitmovinPlayerEvent
import com.bitmovin.player.api.event.data.CastAvailableEvent
import com.bitmovin.player.api.event.data.CastPausedEvent
import com.bitmovin.player.api.event.data.CastPlaybackFinishedEvent
import com.bitmovin.player.api.event.data.CastPlayingEvent
import com.bitmovin.player.api.event.data.CastStartEvent
import com.bitmovin.player.api.event.data.CastStartedEvent
import com.bitmovin.player.api.event.data.CastStoppedEvent
import com.bitmovin.player.api.event.data.CastTimeUpdatedEvent
import com.bitmovin.player.api.event.data.CastWaitingForDeviceEvent
import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent
import com.bitmovin.player.api.event.data.CueEnterEvent
import com.bitmovin.player.api.event.data.CueExitEvent
import com.bitmovin.player.api.event.data.DestroyEvent
import com.bitmovin.player.api.event.data.DownloadFinishedEvent
import com.bitmovin.player.api.event.data.DrmDataParsedEvent
import com.bitmovin.player.api.event.data.DroppedVideoFramesEvent
import com.bitmovin.player.api.event.data.DvrWindowExceededEvent
import com.bitmovin.player.api.event.data.ErrorEvent
import com.bitmovin.player.api.event.data.FullscreenEnterEvent
import com.bitmovin.player.api.event.data.FullscreenExitEvent
import com.bitmovin.player.api.event.data.ImpressionEvent
import com.bitmovin.player.api.event.data.LicenseValidatedEvent
import com.bitmovin.player.api.event.data.MetadataEvent
import com.bitmovin.player.api.event.data.MetadataParsedEvent
import com.bitmovin.player.api.event.data.MutedEvent
import com.bitmovin.player.api.event.data.PausedEvent
import com.bitmovin.player.api.event.data.PictureInPictureAvailabilityChangedEvent
import com.bitmovin.player.api.event.data.PictureInPictureEnterEvent
import com.bitmovin.player.api.event.data.PictureInPictureExitEvent
import com.bitmovin.player.api.event.data.PlayEvent
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent
import com.bitmovin.player.api.event.data.PlayingEvent
import com.bitmovin.player.api.event.data.ReadyEvent
import com.bitmovin.player.api.event.data.RenderFirstFrameEvent
import com.bitmovin.player.api.event.data.SeekEvent
import com.bitmovin.player.api.event.data.SeekedEvent
import com.bitmovin.player.api.event.data.SourceLoadEvent
import com.bitmovin.player.api.event.data.SourceLoadedEvent
import com.bitmovin.player.api.event.data.SourceUnloadedEvent
import com.bitmovin.player.api.event.data.StallEndedEvent
import com.bitmovin.player.api.event.data.StallStartedEvent
import com.bitmovin.player.api.event.data.SubtitleAddedEvent
import com.bitmovin.player.api.event.data.SubtitleChangedEvent
import com.bitmovin.player.api.event.data.SubtitleRemovedEvent
import com.bitmovin.player.api.event.data.TimeChangedEvent
import com.bitmovin.player.api.event.data.TimeShiftEvent
import com.bitmovin.player.api.event.data.TimeShiftedEvent
import com.bitmovin.player.api.event.data.UnmutedEvent
import com.bitmovin.player.api.event.data.VRStereoChangedEvent
import com.bitmovin.player.api.event.data.VRViewingDirectionChangeEvent
import com.bitmovin.player.api.event.data.VRViewingDirectionChangedEvent
import com.bitmovin.player.api.event.data.VideoDownloadQualityChangedEvent
import com.bitmovin.player.api.event.data.VideoPlaybackQualityChangedEvent
import com.bitmovin.player.api.event.data.VideoQualityChangedEvent
import com.bitmovin.player.api.event.data.VideoSizeChangedEvent
import com.bitmovin.player.api.event.data.WarningEvent
import com.bitmovin.player.services.cast.event.data.GetAvailableAudioEvent
import com.bitmovin.player.services.cast.event.data.GetAvailableAudioQualitiesEvent
import com.bitmovin.player.services.cast.event.data.GetAvailableSubtitlesEvent
import com.bitmovin.player.services.cast.event.data.GetAvailableVideoQualitiesEvent
import com.bitmovin.player.services.cast.event.data.PlayerStateEvent
import com.bitmovin.player.services.cast.event.data.RemoteAudioQualityChangedEvent
import com.bitmovin.player.services.cast.event.data.RemoteVideoQualityChangedEvent
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableAudioListener
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableAudioQualitiesListener
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableSubtitlesListener
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableVideoQualitiesListener
import com.bitmovin.player.services.cast.event.listener.OnPlayerStateListener
import com.bitmovin.player.services.cast.event.listener.OnRemoteAudioQualityChangedListener
import com.bitmovin.player.services.cast.event.listener.OnRemoteVideoQualityChangedListener
import com.bitmovin.player.ui.event.data.FullscreenDisabledEvent
import com.bitmovin.player.ui.event.data.FullscreenEnabledEvent
import com.bitmovin.player.ui.event.data.ScalingModeChangedEvent
import com.bitmovin.player.ui.event.listener.OnFullscreenDisabledListener
import com.bitmovin.player.ui.event.listener.OnFullscreenEnabledListener
import com.bitmovin.player.ui.event.listener.OnScalingModeChangedListener

/**
 * Extracts the event class and the callback of this listener.
 */
@Suppress("UNCHECKED_CAST")
fun <E : BitmovinPlayerEvent> EventListener<E>.extractMetadata(): EventListenerMetadata<E> {
    // Kotlin checks the `is` branches from top to bottom and the first one that matches wins. If
    // one object implements several listener interfaces, only the earliest one listed counts. For
    // example, an object that is both an OnAdBreakFinishedListener and an OnPlayListener gets
    // AdBreakFinishedEvent and onAdBreakFinished, so its onPlay is never captured here. Each
    // `this::onX` is a bound reference that holds this listener instance. The closing cast to
    // EventListenerMetadata<E> is unchecked because of type erasure, which is why the warning is
    // suppressed. A new listener interface needs its own branch here, or the else branch throws a
    // plain Exception with the listener's toString.
    return when (this) {
        is OnAdBreakFinishedListener -> EventListenerMetadata(
            AdBreakFinishedEvent::class,
            this::onAdBreakFinished
        )
        is OnAdBreakStartedListener -> EventListenerMetadata(
            AdBreakStartedEvent::class,
            this::onAdBreakStarted
        )
        is OnAdClickedListener -> EventListenerMetadata(
            AdClickedEvent::class,
            this::onAdClicked
        )
        is OnAdErrorListener -> EventListenerMetadata(
            AdErrorEvent::class,
            this::onAdError
        )
        is OnAdFinishedListener -> EventListenerMetadata(
            AdFinishedEvent::class,
            this::onAdFinished
        )
        is OnAdLinearityChangedListener -> EventListenerMetadata(
            AdLinearityChangedEvent::class,
            this::onAdLinearityChanged
        )
        is OnAdManifestLoadListener -> EventListenerMetadata(
            AdManifestLoadEvent::class,
            this::onAdManifestLoad
        )
        is OnAdManifestLoadedListener -> EventListenerMetadata(
            AdManifestLoadedEvent::class,
            this::onAdManifestLoaded
        )
        is OnAdQuartileListener -> EventListenerMetadata(
            AdQuartileEvent::class,
            this::onAdQuartile
        )
        is OnAdScheduledListener -> EventListenerMetadata(
            AdScheduledEvent::class,
            this::onAdScheduled
        )
        is OnAdSkippedListener -> EventListenerMetadata(
            AdSkippedEvent::class,
            this::onAdSkipped
        )
        is OnAdStartedListener -> EventListenerMetadata(
            AdStartedEvent::class,
            this::onAdStarted
        )
        is OnAudioAddedListener -> EventListenerMetadata(
            AudioAddedEvent::class,
            this::onAudioAdded
        )
        is OnAudioChangedListener -> EventListenerMetadata(
            AudioChangedEvent::class,
            this::onAudioChanged
        )
        is OnAudioDownloadQualityChangedListener -> EventListenerMetadata(
            AudioDownloadQualityChangedEvent::class,
            this::onAudioDownloadQualityChanged
        )
        is OnAudioPlaybackQualityChangedListener -> EventListenerMetadata(
            AudioPlaybackQualityChangedEvent::class,
            this::onAudioPlaybackQualityChanged
        )
        is OnAudioQualityChangedListener -> EventListenerMetadata(
            AudioQualityChangedEvent::class,
            this::onAudioQualityChanged
        )
        is OnAudioRemovedListener -> EventListenerMetadata(
            AudioRemovedEvent::class,
            this::onAudioRemoved
        )
        is OnCastAvailableListener -> EventListenerMetadata(
            CastAvailableEvent::class,
            this::onCastAvailable
        )
        is OnCastPausedListener -> EventListenerMetadata(
            CastPausedEvent::class,
            this::onCastPaused
        )
        is OnCastPlaybackFinishedListener -> EventListenerMetadata(
            CastPlaybackFinishedEvent::class,
            this::onCastPlaybackFinished
        )
        is OnCastPlayingListener -> EventListenerMetadata(
            CastPlayingEvent::class,
            this::onCastPlaying
        )
        is OnCastStartedListener -> EventListenerMetadata(
            CastStartedEvent::class,
            this::onCastStarted
        )
        is OnCastStartListener -> EventListenerMetadata(
            CastStartEvent::class,
            this::onCastStart
        )
        is OnCastStoppedListener -> EventListenerMetadata(
            CastStoppedEvent::class,
            this::onCastStopped
        )
        is OnCastTimeUpdatedListener -> EventListenerMetadata(
            CastTimeUpdatedEvent::class,
            this::onCastTimeUpdated
        )
        is OnCastWaitingForDeviceListener -> EventListenerMetadata(
            CastWaitingForDeviceEvent::class,
            this::onCastWaitingForDevice
        )
        is OnConfigurationUpdatedListener -> EventListenerMetadata(
            ConfigurationUpdatedEvent::class,
            this::onConfigurationUpdated
        )
        is OnCueEnterListener -> EventListenerMetadata(
            CueEnterEvent::class,
            this::onCueEnter
        )
        is OnCueExitListener -> EventListenerMetadata(
            CueExitEvent::class,
            this::onCueExit
        )
        is OnDestroyListener -> EventListenerMetadata(
            DestroyEvent::class,
            this::onDestroy
        )
        is OnDownloadFinishedListener -> EventListenerMetadata(
            DownloadFinishedEvent::class,
            this::onDownloadFinished
        )
        is OnDroppedVideoFramesListener -> EventListenerMetadata(
            DroppedVideoFramesEvent::class,
            this::onDroppedVideoFrames
        )
        is OnDvrWindowExceededListener -> EventListenerMetadata(
            DvrWindowExceededEvent::class,
            this::onDvrWindowExceeded
        )
        is OnErrorListener -> EventListenerMetadata(
            ErrorEvent::class,
            this::onError
        )
        is OnFullscreenEnabledListener -> EventListenerMetadata(
            FullscreenEnabledEvent::class,
            this::onFullscreenEnabled
        )
        is OnFullscreenDisabledListener -> EventListenerMetadata(
            FullscreenDisabledEvent::class,
            this::onFullscreenDisabled
        )
        is OnFullscreenEnterListener -> EventListenerMetadata(
            FullscreenEnterEvent::class,
            this::onFullscreenEnter
        )
        is OnFullscreenExitListener -> EventListenerMetadata(
            FullscreenExitEvent::class,
            this::onFullscreenExit
        )
        is OnScalingModeChangedListener -> EventListenerMetadata(
            ScalingModeChangedEvent::class,
            this::onScalingModeChanged
        )
        is OnLicenseValidatedListener -> EventListenerMetadata(
            LicenseValidatedEvent::class,
            this::onLicenseValidated
        )
        is OnMetadataListener -> EventListenerMetadata(
            MetadataEvent::class,
            this::onMetadata
        )
        is OnMetadataParsedListener -> EventListenerMetadata(
            MetadataParsedEvent::class,
            this::onMetadataParsed
        )
        is OnMutedListener -> EventListenerMetadata(
            MutedEvent::class,
            this::onMuted
        )
        is OnPausedListener -> EventListenerMetadata(
            PausedEvent::class,
            this::onPaused
        )
        is OnPictureInPictureAvailabilityChangedListener -> EventListenerMetadata(
            PictureInPictureAvailabilityChangedEvent::class,
            this::onPictureInPictureAvailabilityChanged
        )
        is OnPictureInPictureEnterListener -> EventListenerMetadata(
            PictureInPictureEnterEvent::class,
            this::onPictureInPictureEnter
        )
        is OnPictureInPictureExitListener -> EventListenerMetadata(
            PictureInPictureExitEvent::class,
            this::onPictureInPictureExit
        )
        is OnPlaybackFinishedListener -> EventListenerMetadata(
            PlaybackFinishedEvent::class,
            this::onPlaybackFinished
        )
        is OnPlayListener -> EventListenerMetadata(
            PlayEvent::class,
            this::onPlay
        )
        is OnPlayingListener -> EventListenerMetadata(
            PlayingEvent::class,
            this::onPlaying
        )
        is OnReadyListener -> EventListenerMetadata(
            ReadyEvent::class,
            this::onReady
        )
        is OnRenderFirstFrameListener -> EventListenerMetadata(
            RenderFirstFrameEvent::class,
            this::onRenderFirstFrame
        )
        is OnSeekedListener -> EventListenerMetadata(
            SeekedEvent::class,
            this::onSeeked
        )
        is OnSeekListener -> EventListenerMetadata(
            SeekEvent::class,
            this::onSeek
        )
        is OnSourceLoadedListener -> EventListenerMetadata(
            SourceLoadedEvent::class,
            this::onSourceLoaded
        )
        is OnSourceLoadListener -> EventListenerMetadata(
            SourceLoadEvent::class,
            this::onSourceLoad
        )
        is OnSourceUnloadedListener -> EventListenerMetadata(
            SourceUnloadedEvent::class,
            this::onSourceUnloaded
        )
        is OnStallEndedListener -> EventListenerMetadata(
            StallEndedEvent::class,
            this::onStallEnded
        )
        is OnStallStartedListener -> EventListenerMetadata(
            StallStartedEvent::class,
            this::onStallStarted
        )
        is OnSubtitleAddedListener -> EventListenerMetadata(
            SubtitleAddedEvent::class,
            this::onSubtitleAdded
        )
        is OnSubtitleChangedListener -> EventListenerMetadata(
            SubtitleChangedEvent::class,
            this::onSubtitleChanged
        )
        is OnSubtitleRemovedListener -> EventListenerMetadata(
            SubtitleRemovedEvent::class,
            this::onSubtitleRemoved
        )
        is OnTimeChangedListener -> EventListenerMetadata(
            TimeChangedEvent::class,
            this::onTimeChanged
        )
        is OnTimeShiftedListener -> EventListenerMetadata(
            TimeShiftedEvent::class,
            this::onTimeShifted
        )
        is OnTimeShiftListener -> EventListenerMetadata(
            TimeShiftEvent::class,
            this::onTimeShift
        )
        is OnUnmutedListener -> EventListenerMetadata(
            UnmutedEvent::class,
            this::onUnmuted
        )
        is OnVideoDownloadQualityChangedListener -> EventListenerMetadata(
            VideoDownloadQualityChangedEvent::class,
            this::onVideoDownloadQualityChanged
        )
        is OnVideoPlaybackQualityChangedListener -> EventListenerMetadata(
            VideoPlaybackQualityChangedEvent::class,
            this::onVideoPlaybackQualityChanged
        )
        is OnVideoQualityChangedListener -> EventListenerMetadata(
            VideoQualityChangedEvent::class,
            this::onVideoQualityChanged
        )
        is OnVideoSizeChangedListener -> EventListenerMetadata(
            VideoSizeChangedEvent::class,
            this::onVideoSizeChanged
        )
        is OnVRStereoChangedListener -> EventListenerMetadata(
            VRStereoChangedEvent::class,
            this::onVRStereoChanged
        )
        is OnVRViewingDirectionChangedListener -> EventListenerMetadata(
            VRViewingDirectionChangedEvent::class,
            this::onVRViewingDirectionChanged
        )
        is OnVRViewingDirectionChangeListener -> EventListenerMetadata(
            VRViewingDirectionChangeEvent::class,
            this::onVRViewingDirectionChange
        )
        is OnWarningListener -> EventListenerMetadata(
            WarningEvent::class,
            this::onWarning
        )
        is OnDrmDataParsedListener -> EventListenerMetadata(
            DrmDataParsedEvent::class,
            this::onDrmDataParsed
        )
        is OnImpressionListener -> EventListenerMetadata(
            ImpressionEvent::class,
            this::onImpression
        )
        is OnGetAvailableAudioListener -> EventListenerMetadata(
            GetAvailableAudioEvent::class,
            this::onGetAvailableAudio
        )
        is OnGetAvailableAudioQualitiesListener -> EventListenerMetadata(
            GetAvailableAudioQualitiesEvent::class,
            this::onGetAvailableAudioQualities
        )
        is OnGetAvailableSubtitlesListener -> EventListenerMetadata(
            GetAvailableSubtitlesEvent::class,
            this::onGetAvailableSubtitles
        )
        is OnGetAvailableVideoQualitiesListener -> EventListenerMetadata(
            GetAvailableVideoQualitiesEvent::class,
            this::onGetAvailableVideoQualities
        )
        is OnPlayerStateListener -> EventListenerMetadata(
            PlayerStateEvent::class,
            this::onPlayerState
        )
        is OnRemoteAudioQualityChangedListener -> EventListenerMetadata(
            RemoteAudioQualityChangedEvent::class,
            this::onRemoteAudioQualityChanged
        )
        is OnRemoteVideoQualityChangedListener -> EventListenerMetadata(
            RemoteVideoQualityChangedEvent::class,
            this::onRemoteVideoQualityChanged
        )
        else -> throw Exception("Could not extract even listener metadata from event listener $this")
    } as EventListenerMetadata<E>
}
