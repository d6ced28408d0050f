/*
 * Builds the kotlinx.serialization Json instances that turn player events, source events,
 * configuration objects and offline data into JSON and back. The large public instance maps types
 * to hand-written serializers in two ways. Contextual entries answer lookups by a value's own
 * class. Polymorphic entries, mostly added through registerPolymorphic at the end, let a value
 * declared as an abstract base be written with a jvmType key naming its serializer and rebuilt
 * from that key. Three smaller private instances cover offline content, source configurations and
 * CafSourceOptions behind internal getters. All four share the same three settings and are built
 * lazily on first read.
 */
package com.bitmovin.player.core.serialization

import android.graphics.Bitmap
import android.net.Uri
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.LicensingConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdBreakConfig
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdData
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagConfig
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.advertising.LinearAd
import com.bitmovin.player.api.advertising.LinearAdUiConfig
import com.bitmovin.player.api.advertising.OverlayAd
import com.bitmovin.player.api.advertising.ima.ImaAdBreak
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig
import com.bitmovin.player.api.advertising.ima.ImaAdTagConfig
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import com.bitmovin.player.api.advertising.vast.VastAdData
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Quality
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.bitmovin.player.api.metadata.id3.ApicFrame
import com.bitmovin.player.api.metadata.id3.BinaryFrame
import com.bitmovin.player.api.metadata.id3.ChapterFrame
import com.bitmovin.player.api.metadata.id3.ChapterTocFrame
import com.bitmovin.player.api.metadata.id3.CommentFrame
import com.bitmovin.player.api.metadata.id3.GeobFrame
import com.bitmovin.player.api.metadata.id3.Id3Frame
import com.bitmovin.player.api.metadata.id3.PrivFrame
import com.bitmovin.player.api.metadata.id3.TextInformationFrame
import com.bitmovin.player.api.metadata.id3.UrlLinkFrame
import com.bitmovin.player.api.metadata.scte.ScteMessage
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.casting.data.caf.CafSourceOptions
import com.bitmovin.player.core.advertising2.AdDataTagInternal
import com.bitmovin.player.core.advertising2.AdBreakTagInternal
import com.bitmovin.player.core.ads.AdBreakInternal
import com.bitmovin.player.core.ads.AdConfigInternal
import com.bitmovin.player.core.ads.ExtendedLinearAd
import com.bitmovin.player.core.ads.LinearAdInternal
import com.bitmovin.player.core.ads.OverlayAdInternal
import com.bitmovin.player.core.factory.AnalyticsEventTime
import com.bitmovin.player.core.factory.SourceInternal
import com.bitmovin.player.core.ima.ImaAdInfo
import com.bitmovin.player.core.ima.ScheduledAdBreakConfig
import com.bitmovin.player.core.ima.ScheduledImaAdBreak
import com.bitmovin.player.core.serialization2.ActiveSerializer
import com.bitmovin.player.core.serialization2.AdBreakInternalSerializer
import com.bitmovin.player.core.serialization2.AdBreakStartedSerializer
import com.bitmovin.player.core.serialization2.AdBreakFinishedSerializer
import com.bitmovin.player.core.serialization2.AdBreakTagInternalSerializer
import com.bitmovin.player.core.serialization2.AdClickedSerializer
import com.bitmovin.player.core.serialization2.AdConfigInternalSerializer
import com.bitmovin.player.core.serialization2.AdDataTagInternalSerializer
import com.bitmovin.player.core.serialization2.AdErrorSerializer
import com.bitmovin.player.core.serialization2.AdFinishedSerializer
import com.bitmovin.player.core.serialization2.AdItemSerializer
import com.bitmovin.player.core.serialization2.AdLinearityChangedSerializer
import com.bitmovin.player.core.serialization2.AdManifestLoadSerializer
import com.bitmovin.player.core.serialization2.AdManifestLoadedSerializer
import com.bitmovin.player.core.serialization2.AdQuartileSerializer
import com.bitmovin.player.core.serialization2.AdScheduledSerializer
import com.bitmovin.player.core.serialization2.AdSkippedSerializer
import com.bitmovin.player.core.serialization2.AdSourceSerializer
import com.bitmovin.player.core.serialization2.AdStartedSerializer
import com.bitmovin.player.core.serialization2.AdSurveySerializer
import com.bitmovin.player.core.serialization2.AdSystemSerializer
import com.bitmovin.player.core.serialization2.AdTagSerializer
import com.bitmovin.player.core.serialization2.AdaptationConfigSerializer
import com.bitmovin.player.core.serialization2.AdvertiserSerializer
import com.bitmovin.player.core.serialization2.AdvertisingConfigSerializer
import com.bitmovin.player.core.serialization2.AnalyticsLicenseDataSerializer
import com.bitmovin.player.core.serialization2.ApicFrameSerializer
import com.bitmovin.player.core.serialization2.AudioChangedSerializer
import com.bitmovin.player.core.serialization2.AudioDownloadQualityChangedSerializer
import com.bitmovin.player.core.serialization2.AudioPlaybackQualityChangedSerializer
import com.bitmovin.player.core.serialization2.AudioQualitiesChangedSerializer
import com.bitmovin.player.core.serialization2.AudioQualityAddedSerializer
import com.bitmovin.player.core.serialization2.AudioQualityChangedSerializer
import com.bitmovin.player.core.serialization2.AudioQualityRemovedSerializer
import com.bitmovin.player.core.serialization2.AudioQualitySerializer
import com.bitmovin.player.core.serialization2.AudioRemovedSerializer
import com.bitmovin.player.core.serialization2.AudioTrackAddedSerializer
import com.bitmovin.player.core.serialization2.AudioTrackChangedSerializer
import com.bitmovin.player.core.serialization2.AudioTrackRemovedSerializer
import com.bitmovin.player.core.serialization2.AudioTrackSerializer
import com.bitmovin.player.core.serialization2.AudioTracksChangedSerializer
import com.bitmovin.player.core.serialization2.BinaryFrameSerializer
import com.bitmovin.player.core.serialization2.BitmapSerializer
import com.bitmovin.player.core.serialization2.BufferConfigSerializer
import com.bitmovin.player.core.serialization2.BufferMediaTypeConfigSerializer
import com.bitmovin.player.core.serialization2.CafSourceOptionsSerializer
import com.bitmovin.player.core.serialization2.CastAvailableSerializer
import com.bitmovin.player.core.serialization2.CastPausedSerializer
import com.bitmovin.player.core.serialization2.CastPayloadSerializer
import com.bitmovin.player.core.serialization2.CastPlaybackFinishedSerializer
import com.bitmovin.player.core.serialization2.CastPlayingSerializer
import com.bitmovin.player.core.serialization2.CastStartSerializer
import com.bitmovin.player.core.serialization2.CastStartedSerializer
import com.bitmovin.player.core.serialization2.CastStoppedSerializer
import com.bitmovin.player.core.serialization2.CastTimeUpdatedSerializer
import com.bitmovin.player.core.serialization2.CastWaitingForDeviceSerializer
import com.bitmovin.player.core.serialization2.ChapterFrameSerializer
import com.bitmovin.player.core.serialization2.ChapterTocFrameSerializer
import com.bitmovin.player.core.serialization2.CommentFrameSerializer
import com.bitmovin.player.core.serialization2.CreativeSerializer
import com.bitmovin.player.core.serialization2.CueEnterSerializer
import com.bitmovin.player.core.serialization2.CueExitSerializer
import com.bitmovin.player.core.serialization2.DateRangeMetadataSerializer
import com.bitmovin.player.core.serialization2.DefaultOverlayAdSerializer
import com.bitmovin.player.core.serialization2.DefaultSourceSerializer
import com.bitmovin.player.core.serialization2.DestroySerializer
import com.bitmovin.player.core.serialization2.DeviceNameSerializer
import com.bitmovin.player.core.serialization2.DownloadFinishedSerializer
import com.bitmovin.player.core.serialization2.DrmDataParsedSerializer
import com.bitmovin.player.core.serialization2.DrmDataSerializer
import com.bitmovin.player.core.serialization2.DroppedVideoFramesSerializer
import com.bitmovin.player.core.serialization2.DurationChangedSerializer
import com.bitmovin.player.core.serialization2.DvrWindowExceededSerializer
import com.bitmovin.player.core.serialization2.EventMessageSerializer
import com.bitmovin.player.core.serialization2.FullscreenDisabledSerializer
import com.bitmovin.player.core.serialization2.FullscreenEnabledSerializer
import com.bitmovin.player.core.serialization2.FullscreenEnterSerializer
import com.bitmovin.player.core.serialization2.FullscreenExitSerializer
import com.bitmovin.player.core.serialization2.GeobFrameSerializer
import com.bitmovin.player.core.serialization2.ImaAdInfoSerializer
import com.bitmovin.player.core.serialization2.ImpressionSerializer
import com.bitmovin.player.core.serialization2.InactiveSerializer
import com.bitmovin.player.core.serialization2.LicenseValidatedSerializer
import com.bitmovin.player.core.serialization2.LicensingConfigSerializer
import com.bitmovin.player.core.serialization2.LinearAdInternalSerializer
import com.bitmovin.player.core.serialization2.LinearAdUiConfigSerializer
import com.bitmovin.player.core.serialization2.LiveConfigSerializer
import com.bitmovin.player.core.serialization2.LoadSerializer
import com.bitmovin.player.core.serialization2.LoadedSerializer
import com.bitmovin.player.core.serialization2.LowLatencyConfigSerializer
import com.bitmovin.player.core.serialization2.LowLatencySynchronizationConfigSerializer
import com.bitmovin.player.core.serialization2.MediaTrackRoleSerializer
import com.bitmovin.player.core.serialization2.MetadataEventSerializer
import com.bitmovin.player.core.serialization2.MetadataParsedSerializer
import com.bitmovin.player.core.serialization2.MetadataSerializer
import com.bitmovin.player.core.serialization2.ModelNameSerializer
import com.bitmovin.player.core.serialization2.MutedSerializer
import com.bitmovin.player.core.serialization2.OfflineContentSerializer
import com.bitmovin.player.core.serialization2.OfflineSourceConfigSerializer
import com.bitmovin.player.core.serialization2.PausedSerializer
import com.bitmovin.player.core.serialization2.PictureInPictureAvailabilityChangedSerializer
import com.bitmovin.player.core.serialization2.PictureInPictureEnterSerializer
import com.bitmovin.player.core.serialization2.PictureInPictureExitSerializer
import com.bitmovin.player.core.serialization2.PlaybackConfigSerializer
import com.bitmovin.player.core.serialization2.PlaybackFinishedSerializer
import com.bitmovin.player.core.serialization2.PlayerConfigSerializer
import com.bitmovin.player.core.serialization2.PlayerErrorSerializer
import com.bitmovin.player.core.serialization2.PlayerWarningSerializer
import com.bitmovin.player.core.serialization2.PlaySerializer
import com.bitmovin.player.core.serialization2.PlayingSerializer
import com.bitmovin.player.core.serialization2.PlaylistTransitionSerializer
import com.bitmovin.player.core.serialization2.PrivFrameSerializer
import com.bitmovin.player.core.serialization2.ReadySerializer
import com.bitmovin.player.core.serialization2.RemoteControlConfigSerializer
import com.bitmovin.player.core.serialization2.RenderFirstFrameSerializer
import com.bitmovin.player.core.serialization2.ScalingModeChangedSerializer
import com.bitmovin.player.core.serialization2.ScheduledAdBreakConfigSerializer
import com.bitmovin.player.core.serialization2.ScheduledImaAdBreakSerializer
import com.bitmovin.player.core.serialization2.ScteMessageSerializer
import com.bitmovin.player.core.serialization2.SeekPositionSerializer
import com.bitmovin.player.core.serialization2.SeekSerializer
import com.bitmovin.player.core.serialization2.SeekedSerializer
import com.bitmovin.player.core.serialization2.SourceAddedSerializer
import com.bitmovin.player.core.serialization2.SourceAudioAddedSerializer
import com.bitmovin.player.core.serialization2.SourceConfigSerializer
import com.bitmovin.player.core.serialization2.SourceErrorSerializer
import com.bitmovin.player.core.serialization2.SourceRemovedSerializer
import com.bitmovin.player.core.serialization2.SourceWarningSerializer
import com.bitmovin.player.core.serialization2.StallEndedSerializer
import com.bitmovin.player.core.serialization2.StallStartedSerializer
import com.bitmovin.player.core.serialization2.StyleConfigSerializer
import com.bitmovin.player.core.serialization2.SubtitleAddedSerializer
import com.bitmovin.player.core.serialization2.SubtitleChangedSerializer
import com.bitmovin.player.core.serialization2.SubtitleRemovedSerializer
import com.bitmovin.player.core.serialization2.SubtitleTrackSerializer
import com.bitmovin.player.core.serialization2.SubtitleTrackAddedSerializer
import com.bitmovin.player.core.serialization2.SubtitleTrackChangedSerializer
import com.bitmovin.player.core.serialization2.SubtitleTrackRemovedSerializer
import com.bitmovin.player.core.serialization2.SubtitleTracksChangedSerializer
import com.bitmovin.player.core.serialization2.SynchronizationConfigEntrySerializer
import com.bitmovin.player.core.serialization2.TextInformationFrameSerializer
import com.bitmovin.player.core.serialization2.ThumbnailSerializer
import com.bitmovin.player.core.serialization2.ThumbnailTrackSerializer
import com.bitmovin.player.core.serialization2.TimeChangedSerializer
import com.bitmovin.player.core.serialization2.TimeShiftSerializer
import com.bitmovin.player.core.serialization2.TimeShiftedSerializer
import com.bitmovin.player.core.serialization2.TweaksConfigSerializer
import com.bitmovin.player.core.serialization2.UniversalAdIdSerializer
import com.bitmovin.player.core.serialization2.UnloadedSerializer
import com.bitmovin.player.core.serialization2.UnmutedSerializer
import com.bitmovin.player.core.serialization2.UriSerializer
import com.bitmovin.player.core.serialization2.UrlLinkFrameSerializer
import com.bitmovin.player.core.serialization2.VideoDownloadQualityChangedSerializer
import com.bitmovin.player.core.serialization2.VideoPlaybackQualityChangedSerializer
import com.bitmovin.player.core.serialization2.VideoQualitiesChangedSerializer
import com.bitmovin.player.core.serialization2.VideoQualityAddedSerializer
import com.bitmovin.player.core.serialization2.VideoQualityChangedSerializer
import com.bitmovin.player.core.serialization2.VideoQualityRemovedSerializer
import com.bitmovin.player.core.serialization2.VideoQualitySerializer
import com.bitmovin.player.core.serialization2.VideoSizeChangedSerializer
import com.bitmovin.player.core.serialization2.ViewingDirectionSerializer
import com.bitmovin.player.core.serialization2.VrConfigSerializer
import com.bitmovin.player.core.serialization2.VrStereoChangedSerializer
import com.bitmovin.player.core.serialization2.VrViewingDirectionChangeSerializer
import com.bitmovin.player.core.serialization2.VrViewingDirectionChangedSerializer
import com.bitmovin.player.core.serialization2.VrViewingWindowConfigSerializer
import com.bitmovin.player.offline.OfflineContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.polymorphic
import kotlin.reflect.KClass

/**
 * Delegating to lazy means the module below, with well over a hundred registrations, is assembled
 * only on the first read. The default synchronized mode lets concurrent first readers build it
 * only once. If assembly throws, for example because two serializers under one base class report
 * the same serial name, the exception reaches that first reader and nothing is cached, so the next
 * read tries again. After a successful build, every reader gets the same Json object.
 */
val playerEventModuleInstance: Json by lazy {
    // The Json builder starts from default settings and takes the module assigned on the next line
    // plus the three flags set after the module block. The resulting configuration is fixed, so
    // changing a setting means building another Json, not adjusting this one.
    Json {
        // The module holds two separate kinds of lookup. Contextual entries are keyed by one class
        // and return one serializer for exactly that class. Polymorphic entries are keyed by a
        // base class and hold a serializer for each registered subclass, chosen by the runtime
        // class when encoding and by the jvmType value when decoding. A class can sit in both
        // kinds at once, and most types in this block do.
        serializersModule = SerializersModule {
            // A contextual entry is used when a serializer for PlayerEvent.AdBreakStarted is
            // resolved through this module, for example for a property marked @Contextual or a
            // module lookup of a class with no generated serializer. Going through it writes the
            // event's fields with no jvmType key, because that key is added only on the
            // polymorphic path. JSON written this way must be read back as the same concrete type,
            // not as Event.
            contextual(PlayerEvent.AdBreakStarted::class, AdBreakStartedSerializer)
            contextual(PlayerEvent.AdBreakFinished::class, AdBreakFinishedSerializer)
            contextual(PlayerEvent.AdError::class, AdErrorSerializer)
            contextual(PlayerEvent.AdStarted::class, AdStartedSerializer)
            contextual(PlayerEvent.AdClicked::class, AdClickedSerializer)
            contextual(PlayerEvent.AdFinished::class, AdFinishedSerializer)
            contextual(PlayerEvent.AdLinearityChanged::class, AdLinearityChangedSerializer)
            contextual(PlayerEvent.AdManifestLoad::class, AdManifestLoadSerializer)
            contextual(PlayerEvent.AdManifestLoaded::class, AdManifestLoadedSerializer)
            contextual(PlayerEvent.AdQuartile::class, AdQuartileSerializer)
            contextual(PlayerEvent.AdScheduled::class, AdScheduledSerializer)
            contextual(PlayerEvent.AdSkipped::class, AdSkippedSerializer)
            // AudioPlaybackQualityChanged, like VideoPlaybackQualityChanged further down, is a
            // PlayerEvent class. The audio and video download-quality and quality-changed events
            // belong to SourceEvent instead. The matching registerPolymorphic calls below follow
            // the same split, so each event is found only under the parent it is listed with.
            contextual(PlayerEvent.AudioPlaybackQualityChanged::class, AudioPlaybackQualityChangedSerializer)
            contextual(PlayerEvent.CastAvailable::class, CastAvailableSerializer)
            contextual(PlayerEvent.CastPaused::class, CastPausedSerializer)
            contextual(PlayerEvent.CastPlaybackFinished::class, CastPlaybackFinishedSerializer)
            contextual(PlayerEvent.CastPlaying::class, CastPlayingSerializer)
            contextual(PlayerEvent.CastStarted::class, CastStartedSerializer)
            contextual(PlayerEvent.CastStart::class, CastStartSerializer)
            contextual(PlayerEvent.CastStopped::class, CastStoppedSerializer)
            contextual(PlayerEvent.CastTimeUpdated::class, CastTimeUpdatedSerializer)
            contextual(PlayerEvent.CastWaitingForDevice::class, CastWaitingForDeviceSerializer)
            contextual(PlayerEvent.CueEnter::class, CueEnterSerializer)
            contextual(PlayerEvent.CueExit::class, CueExitSerializer)
            contextual(PlayerEvent.Destroy::class, DestroySerializer)
            contextual(PlayerEvent.DroppedVideoFrames::class, DroppedVideoFramesSerializer)
            contextual(PlayerEvent.DvrWindowExceeded::class, DvrWindowExceededSerializer)
            // PlayerEvent.Error and SourceEvent.Error share a simple name but are separate
            // classes, so their contextual keys do not collide. Both are also registered under
            // Event below. That makes the serial names of PlayerErrorSerializer and
            // SourceErrorSerializer the only thing telling them apart in jvmType, and if the two
            // names matched, building the module would throw. The two Warning classes are in the
            // same position.
            contextual(PlayerEvent.Error::class, PlayerErrorSerializer)
            contextual(PlayerEvent.Warning::class, PlayerWarningSerializer)
            contextual(PlayerEvent.FullscreenEnabled::class, FullscreenEnabledSerializer)
            contextual(PlayerEvent.FullscreenDisabled::class, FullscreenDisabledSerializer)
            contextual(PlayerEvent.FullscreenEnter::class, FullscreenEnterSerializer)
            contextual(PlayerEvent.FullscreenExit::class, FullscreenExitSerializer)
            contextual(PlayerEvent.Impression::class, ImpressionSerializer)
            contextual(PlayerEvent.LicenseValidated::class, LicenseValidatedSerializer)
            // PlayerEvent.Metadata here and the top-level Metadata class registered further down
            // are different keys with different serializers, MetadataEventSerializer and
            // MetadataSerializer. Neither entry replaces the other.
            contextual(PlayerEvent.Metadata::class, MetadataEventSerializer)
            contextual(PlayerEvent.Muted::class, MutedSerializer)
            contextual(
                PlayerEvent.PictureInPictureAvailabilityChanged::class,
                PictureInPictureAvailabilityChangedSerializer,
            )
            contextual(PlayerEvent.PictureInPictureEnter::class, PictureInPictureEnterSerializer)
            contextual(PlayerEvent.PictureInPictureExit::class, PictureInPictureExitSerializer)
            contextual(PlayerEvent.PlaybackFinished::class, PlaybackFinishedSerializer)
            contextual(PlayerEvent.Active::class, ActiveSerializer)
            contextual(PlayerEvent.Inactive::class, InactiveSerializer)
            contextual(PlayerEvent.SourceAdded::class, SourceAddedSerializer)
            contextual(PlayerEvent.SourceRemoved::class, SourceRemovedSerializer)
            contextual(PlayerEvent.Play::class, PlaySerializer)
            contextual(PlayerEvent.Playing::class, PlayingSerializer)
            contextual(PlayerEvent.Paused::class, PausedSerializer)
            contextual(PlayerEvent.PlaylistTransition::class, PlaylistTransitionSerializer)
            contextual(PlayerEvent.Ready::class, ReadySerializer)
            contextual(PlayerEvent.RenderFirstFrame::class, RenderFirstFrameSerializer)
            contextual(PlayerEvent.Seek::class, SeekSerializer)
            contextual(PlayerEvent.Seeked::class, SeekedSerializer)
            contextual(PlayerEvent.StallEnded::class, StallEndedSerializer)
            contextual(PlayerEvent.StallStarted::class, StallStartedSerializer)
            contextual(PlayerEvent.TimeChanged::class, TimeChangedSerializer)
            contextual(PlayerEvent.TimeShift::class, TimeShiftSerializer)
            contextual(PlayerEvent.TimeShifted::class, TimeShiftedSerializer)
            contextual(PlayerEvent.Unmuted::class, UnmutedSerializer)
            contextual(PlayerEvent.VideoPlaybackQualityChanged::class, VideoPlaybackQualityChangedSerializer)
            contextual(PlayerEvent.VideoSizeChanged::class, VideoSizeChangedSerializer)
            contextual(PlayerEvent.VrStereoChanged::class, VrStereoChangedSerializer)
            contextual(PlayerEvent.VrViewingDirectionChanged::class, VrViewingDirectionChangedSerializer)
            contextual(PlayerEvent.VrViewingDirectionChange::class, VrViewingDirectionChangeSerializer)
            contextual(PlayerEvent.ScalingModeChanged::class, ScalingModeChangedSerializer)
            // The SourceEvent group mirrors the PlayerEvent group above. Each class from here to
            // VideoQualitiesChanged also gets a registerPolymorphic call below, using the same
            // serializer object and listed under Event and SourceEvent. A new event type therefore
            // needs both entries; with only the contextual one, it can be written by its concrete
            // type but not as an Event.
            contextual(SourceEvent.AudioAdded::class, SourceAudioAddedSerializer)
            contextual(SourceEvent.AudioTrackAdded::class, AudioTrackAddedSerializer)
            contextual(SourceEvent.AudioTrackChanged::class, AudioTrackChangedSerializer)
            contextual(SourceEvent.AudioChanged::class, AudioChangedSerializer)
            contextual(SourceEvent.AudioTracksChanged::class, AudioTracksChangedSerializer)
            contextual(SourceEvent.AudioDownloadQualityChanged::class, AudioDownloadQualityChangedSerializer)
            contextual(SourceEvent.AudioQualityChanged::class, AudioQualityChangedSerializer)
            contextual(SourceEvent.AudioQualityAdded::class, AudioQualityAddedSerializer)
            contextual(SourceEvent.AudioQualityRemoved::class, AudioQualityRemovedSerializer)
            contextual(SourceEvent.AudioQualitiesChanged::class, AudioQualitiesChangedSerializer)
            contextual(SourceEvent.AudioRemoved::class, AudioRemovedSerializer)
            contextual(SourceEvent.AudioTrackRemoved::class, AudioTrackRemovedSerializer)
            contextual(SourceEvent.DownloadFinished::class, DownloadFinishedSerializer)
            contextual(SourceEvent.DrmDataParsed::class, DrmDataParsedSerializer)
            contextual(SourceEvent.DurationChanged::class, DurationChangedSerializer)
            contextual(SourceEvent.Error::class, SourceErrorSerializer)
            contextual(SourceEvent.Warning::class, SourceWarningSerializer)
            contextual(SourceEvent.Load::class, LoadSerializer)
            contextual(SourceEvent.Loaded::class, LoadedSerializer)
            contextual(SourceEvent.Unloaded::class, UnloadedSerializer)
            contextual(SourceEvent.MetadataParsed::class, MetadataParsedSerializer)
            contextual(SourceEvent.SubtitleTrackAdded::class, SubtitleTrackAddedSerializer)
            contextual(SourceEvent.SubtitleAdded::class, SubtitleAddedSerializer)
            contextual(SourceEvent.SubtitleTrackChanged::class, SubtitleTrackChangedSerializer)
            contextual(SourceEvent.SubtitleChanged::class, SubtitleChangedSerializer)
            contextual(SourceEvent.SubtitleTrackRemoved::class, SubtitleTrackRemovedSerializer)
            contextual(SourceEvent.SubtitleRemoved::class, SubtitleRemovedSerializer)
            contextual(SourceEvent.SubtitleTracksChanged::class, SubtitleTracksChangedSerializer)
            contextual(SourceEvent.VideoDownloadQualityChanged::class, VideoDownloadQualityChangedSerializer)
            contextual(SourceEvent.VideoQualityChanged::class, VideoQualityChangedSerializer)
            contextual(SourceEvent.VideoQualityAdded::class, VideoQualityAddedSerializer)
            contextual(SourceEvent.VideoQualityRemoved::class, VideoQualityRemovedSerializer)
            contextual(SourceEvent.VideoQualitiesChanged::class, VideoQualitiesChangedSerializer)
            // Maps the abstract Event type to a PolymorphicSerializer, so a value declared as
            // Event is written according to its runtime class. Encoding a PlayerEvent.Seek this
            // way finds SeekSerializer in the Event table filled by registerPolymorphic, writes a
            // jvmType key holding that serializer's serial name, then the fields. Decoding reads
            // jvmType, looks the name up in the same table and hands the object to SeekSerializer.
            // A runtime class missing from the table makes encoding throw, and an unknown jvmType
            // name makes decoding throw.
            contextual(Event::class, PolymorphicSerializer(Event::class))
            // PlayerEvent and SourceEvent each have their own table. Source events are registered
            // only under Event and SourceEvent, so JSON holding a SourceEvent cannot be decoded
            // with the PlayerEvent serializer. The reverse holds for player events decoded as
            // SourceEvent.
            contextual(PlayerEvent::class, PolymorphicSerializer(PlayerEvent::class))
            contextual(SourceEvent::class, PolymorphicSerializer(SourceEvent::class))
            // SourceInternal goes through DefaultSourceSerializer both here and in the polymorphic
            // tables for Source and AnalyticsEventTime further down. A source written by its
            // concrete type and one written as a Source therefore carry the same fields, and the
            // latter also has a jvmType key.
            contextual(SourceInternal::class, DefaultSourceSerializer)
            contextual(SubtitleTrack::class, SubtitleTrackSerializer)
            contextual(MediaTrackRole::class, MediaTrackRoleSerializer)
            contextual(VideoQuality::class, VideoQualitySerializer)
            contextual(AudioTrack::class, AudioTrackSerializer)
            contextual(Thumbnail::class, ThumbnailSerializer)
            contextual(ViewingDirection::class, ViewingDirectionSerializer)
            contextual(PlayerConfig::class, PlayerConfigSerializer)
            contextual(SourceConfig::class, SourceConfigSerializer)
            contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            contextual(AudioQuality::class, AudioQualitySerializer)
            // Uri and Bitmap, the latter registered a little further down, are Android framework
            // classes with no generated serializers. A module entry is therefore how this Json
            // obtains a serializer for them, and UriSerializer and BitmapSerializer decide how
            // they appear in JSON.
            contextual(Uri::class, UriSerializer)
            contextual(StyleConfig::class, StyleConfigSerializer)
            contextual(PlaybackConfig::class, PlaybackConfigSerializer)
            contextual(LicensingConfig::class, LicensingConfigSerializer)
            contextual(AdvertisingConfig::class, AdvertisingConfigSerializer)
            contextual(RemoteControlConfig::class, RemoteControlConfigSerializer)
            contextual(AdaptationConfig::class, AdaptationConfigSerializer)
            contextual(LiveConfig::class, LiveConfigSerializer)
            contextual(TweaksConfig::class, TweaksConfigSerializer)
            contextual(BufferConfig::class, BufferConfigSerializer)
            contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
            contextual(VrConfig::class, VrConfigSerializer)
            contextual(AdItem::class, AdItemSerializer)
            contextual(LowLatencyConfig::class, LowLatencyConfigSerializer)
            contextual(SynchronizationConfigEntry::class, SynchronizationConfigEntrySerializer)
            // The two DeviceDescription subclasses have contextual entries for lookups by their
            // own class. They are also listed in the polymorphic DeviceDescription table below,
            // which lets a value declared as DeviceDescription carry a jvmType key and decode to
            // the matching subclass.
            contextual(DeviceDescription.ModelName::class, ModelNameSerializer)
            contextual(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            contextual(BufferMediaTypeConfig::class, BufferMediaTypeConfigSerializer)
            contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
            contextual(AdSource::class, AdSourceSerializer)
            contextual(LowLatencySynchronizationConfig::class, LowLatencySynchronizationConfigSerializer)
            contextual(Bitmap::class, BitmapSerializer)
            contextual(SeekPosition::class, SeekPositionSerializer)
            // AdBreakInternal, ScheduledImaAdBreak, AdBreakTagInternal, AdConfigInternal,
            // ScheduledAdBreakConfig, LinearAdInternal and OverlayAdInternal use here the same
            // serializer objects as in the ad registerPolymorphic calls below. A value therefore
            // produces the same fields whether it is looked up by its internal class or reached
            // through a public ad type such as Ad, AdBreak or AdConfig; only the jvmType key
            // differs.
            contextual(AdBreakInternal::class, AdBreakInternalSerializer)
            contextual(ScheduledImaAdBreak::class, ScheduledImaAdBreakSerializer)
            contextual(AdBreakTagInternal::class, AdBreakTagInternalSerializer)
            contextual(AdTag::class, AdTagSerializer)
            contextual(AdConfigInternal::class, AdConfigInternalSerializer)
            contextual(ScheduledAdBreakConfig::class, ScheduledAdBreakConfigSerializer)
            contextual(ImaAdInfo::class, ImaAdInfoSerializer)
            contextual(LinearAdInternal::class, LinearAdInternalSerializer)
            contextual(OverlayAdInternal::class, DefaultOverlayAdSerializer)
            contextual(AdSystem::class, AdSystemSerializer)
            contextual(Advertiser::class, AdvertiserSerializer)
            contextual(AdvertisingConfig::class, AdvertisingConfigSerializer)
            contextual(Creative::class, CreativeSerializer)
            contextual(UniversalAdId::class, UniversalAdIdSerializer)
            contextual(AdSurvey::class, AdSurveySerializer)
            contextual(AnalyticsLicenseData::class, AnalyticsLicenseDataSerializer)
            contextual(DrmData::class, DrmDataSerializer)
            // Each metadata class from here to ScteMessage is also registered under Metadata.Entry
            // below, and the ID3 frames among them under Id3Frame as well. Every one of those
            // registrations uses the same serializer object as its contextual entry here.
            contextual(ApicFrame::class, ApicFrameSerializer)
            contextual(BinaryFrame::class, BinaryFrameSerializer)
            contextual(ChapterFrame::class, ChapterFrameSerializer)
            contextual(ChapterTocFrame::class, ChapterTocFrameSerializer)
            contextual(CommentFrame::class, CommentFrameSerializer)
            contextual(DateRangeMetadata::class, DateRangeMetadataSerializer)
            contextual(EventMessage::class, EventMessageSerializer)
            contextual(GeobFrame::class, GeobFrameSerializer)
            contextual(PrivFrame::class, PrivFrameSerializer)
            contextual(ScteMessage::class, ScteMessageSerializer)
            contextual(Metadata::class, MetadataSerializer)
            contextual(CastPayload::class, CastPayloadSerializer)
            contextual(LinearAdUiConfig::class, LinearAdUiConfigSerializer)

            // Each polymorphic call adds to a base class's table rather than replacing it. This
            // block and the nine registerPolymorphic calls that follow therefore leave
            // Metadata.Entry with twelve subclasses: these three plus every ID3 frame. Within that
            // table each serializer's serial name must be unique, since it is the jvmType value a
            // decoder matches against.
            polymorphic(Metadata.Entry::class) {
                subclass(DateRangeMetadata::class, DateRangeMetadataSerializer)
                subclass(EventMessage::class, EventMessageSerializer)
                subclass(ScteMessage::class, ScteMessageSerializer)
            }

            // Each ID3 frame goes into two tables, Metadata.Entry and Id3Frame. An ApicFrame
            // written through either base gets the same jvmType and fields, and that JSON decodes
            // with either base as the declared type. A frame absent from one of the tables fails
            // to encode or decode against that base.
            registerPolymorphic(
                ApicFrame::class,
                ApicFrameSerializer,
                Metadata.Entry::class,
                Id3Frame::class,
            )
            registerPolymorphic(
                BinaryFrame::class,
                BinaryFrameSerializer,
                Metadata.Entry::class,
                Id3Frame::class,
            )
            registerPolymorphic(
                ChapterFrame::class,
                ChapterFrameSerializer,
                Metadata.Entry::class,
                Id3Frame::class,
            )
            registerPolymorphic(
                ChapterTocFrame::class,
                ChapterTocFrameSerializer,
                Metadata.Entry::class,
                Id3Frame::class,
            )
            registerPolymorphic(
                CommentFrame::class,
                CommentFrameSerializer,
                Metadata.Entry::class,
                Id3Frame::class,
            )
            registerPolymorphic(
                GeobFrame::class,
                GeobFrameSerializer,
                Metadata.Entry::class,
                Id3Frame::class,
            )
            registerPolymorphic(
                PrivFrame::class,
                PrivFrameSerializer,
                Metadata.Entry::class,
                Id3Frame::class,
            )
            registerPolymorphic(
                TextInformationFrame::class,
                TextInformationFrameSerializer,
                Metadata.Entry::class,
                Id3Frame::class,
            )
            registerPolymorphic(
                UrlLinkFrame::class,
                UrlLinkFrameSerializer,
                Metadata.Entry::class,
                Id3Frame::class,
            )

            // A value declared as DeviceDescription is written with a jvmType naming
            // ModelNameSerializer or DeviceNameSerializer and decoded back by that name. As with
            // any polymorphic subclass under Json, these serializers must describe an object, not
            // a primitive or an enum, because jvmType is written as a field inside the object.
            polymorphic(DeviceDescription::class) {
                subclass(DeviceDescription.ModelName::class, ModelNameSerializer)
                subclass(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            }

            // OverlayAdInternal is listed under Ad and OverlayAd, and LinearAdInternal below under
            // Ad, LinearAd and ExtendedLinearAd, so the Ad table holds these two classes. Decoding
            // a value declared as Ad yields one of the two internal classes, picked by its
            // jvmType.
            registerPolymorphic(
                OverlayAdInternal::class,
                DefaultOverlayAdSerializer,
                Ad::class,
                OverlayAd::class,
            )
            registerPolymorphic(
                LinearAdInternal::class,
                LinearAdInternalSerializer,
                Ad::class,
                LinearAd::class,
                ExtendedLinearAd::class,
            )
            // Across this call and the next four, AdConfig collects five subclasses:
            // AdBreakInternal, AdBreakTagInternal, ScheduledImaAdBreak, AdConfigInternal and
            // ScheduledAdBreakConfig. AdBreak collects three: AdBreakInternal, AdBreakTagInternal
            // and ScheduledImaAdBreak. All five serializers therefore need distinct serial names,
            // or building the AdConfig table throws.
            registerPolymorphic(
                AdBreakInternal::class,
                AdBreakInternalSerializer,
                AdBreak::class,
                AdConfig::class,
            )
            registerPolymorphic(
                AdBreakTagInternal::class,
                AdBreakTagInternalSerializer,
                AdBreak::class,
                AdConfig::class,
            )
            // ScheduledImaAdBreak is listed under eight bases, ScheduledAdBreakConfig among them.
            // JSON for it therefore decodes whether the declared type is a broad one such as
            // AdConfig or a narrow one such as ImaAdBreak. The order of bases in the list has no
            // effect, since each base receives its own separate registration.
            registerPolymorphic(
                ScheduledImaAdBreak::class,
                ScheduledImaAdBreakSerializer,
                AdConfig::class,
                AdBreak::class,
                AdTagConfig::class,
                AdBreakConfig::class,
                ImaAdTagConfig::class,
                ImaAdBreakConfig::class,
                ImaAdBreak::class,
                ScheduledAdBreakConfig::class,
            )
            registerPolymorphic(
                AdConfigInternal::class,
                AdConfigInternalSerializer,
                AdConfig::class,
            )
            // ScheduledAdBreakConfig appears both as the subclass and among its own bases. Its
            // table therefore holds it alongside ScheduledImaAdBreak from the call above, and a
            // value declared as ScheduledAdBreakConfig is read back as whichever of the two its
            // jvmType names. AdTagConfig, AdBreakConfig, ImaAdTagConfig and ImaAdBreakConfig end
            // up holding the same pair.
            registerPolymorphic(
                ScheduledAdBreakConfig::class,
                ScheduledAdBreakConfigSerializer,
                AdConfig::class,
                AdTagConfig::class,
                AdBreakConfig::class,
                ImaAdTagConfig::class,
                ImaAdBreakConfig::class,
                ScheduledAdBreakConfig::class,
            )

            // AdData is opened twice, here and for AdDataTagInternal below. The two blocks merge,
            // so the AdData table holds ImaAdInfo and AdDataTagInternal. VastAdData, in the next
            // block, holds only ImaAdInfo.
            polymorphic(AdData::class) {
                subclass(ImaAdInfo::class, ImaAdInfoSerializer)
            }

            polymorphic(VastAdData::class) {
                subclass(ImaAdInfo::class, ImaAdInfoSerializer)
            }

            polymorphic(AdData::class) {
                subclass(AdDataTagInternal::class, AdDataTagInternalSerializer)
            }

            // SourceInternal is listed under AnalyticsEventTime and Source. A value of either
            // declared type is written with a jvmType carrying DefaultSourceSerializer's serial
            // name and decoded back through the same serializer.
            registerPolymorphic(
                SourceInternal::class,
                DefaultSourceSerializer,
                AnalyticsEventTime::class,
                Source::class,
            )

            // Only OfflineSourceConfig is in the SourceConfig table. When SourceConfig is looked
            // up by its declared class, the contextual SourceConfigSerializer answers and no
            // jvmType is involved. The table is consulted only when dispatch on SourceConfig goes
            // through polymorphic lookup, and there a runtime class other than OfflineSourceConfig
            // finds no entry.
            polymorphic(SourceConfig::class) {
                subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            }

            // With both AudioQuality and VideoQuality in the Quality table, a collection whose
            // elements are declared as Quality can mix the two. Each element carries its own
            // jvmType and decodes to its own class.
            polymorphic(Quality::class) {
                subclass(AudioQuality::class, AudioQualitySerializer)
                subclass(VideoQuality::class, VideoQualitySerializer)
            }

            polymorphic(DeviceDescription::class) {
                subclass(DeviceDescription.ModelName::class, ModelNameSerializer)
                subclass(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            }

            // Each PlayerEvent class from here to ScalingModeChanged is registered under both
            // Event and PlayerEvent, with the serializer object from its contextual entry above.
            // Two tables are needed because lookup is keyed by the declared base: an event written
            // as an Event is found in the Event table, and one decoded as a PlayerEvent is matched
            // in the PlayerEvent table. Leaving either out makes that side throw.
            registerPolymorphic(
                PlayerEvent.AdBreakStarted::class,
                AdBreakStartedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdBreakFinished::class,
                AdBreakFinishedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdError::class,
                AdErrorSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdStarted::class,
                AdStartedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdClicked::class,
                AdClickedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdFinished::class,
                AdFinishedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdLinearityChanged::class,
                AdLinearityChangedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdManifestLoad::class,
                AdManifestLoadSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdManifestLoaded::class,
                AdManifestLoadedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdQuartile::class,
                AdQuartileSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdScheduled::class,
                AdScheduledSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AdSkipped::class,
                AdSkippedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.AudioPlaybackQualityChanged::class,
                AudioPlaybackQualityChangedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CastAvailable::class,
                CastAvailableSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CastPaused::class,
                CastPausedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CastPlaybackFinished::class,
                CastPlaybackFinishedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CastPlaying::class,
                CastPlayingSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CastStarted::class,
                CastStartedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CastStart::class,
                CastStartSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CastStopped::class,
                CastStoppedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CastTimeUpdated::class,
                CastTimeUpdatedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CastWaitingForDevice::class,
                CastWaitingForDeviceSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CueEnter::class,
                CueEnterSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.CueExit::class,
                CueExitSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Destroy::class,
                DestroySerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.DroppedVideoFrames::class,
                DroppedVideoFramesSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.DvrWindowExceeded::class,
                DvrWindowExceededSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Error::class,
                PlayerErrorSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Warning::class,
                PlayerWarningSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.FullscreenEnabled::class,
                FullscreenEnabledSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.FullscreenDisabled::class,
                FullscreenDisabledSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.FullscreenEnter::class,
                FullscreenEnterSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.FullscreenExit::class,
                FullscreenExitSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Impression::class,
                ImpressionSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.LicenseValidated::class,
                LicenseValidatedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Metadata::class,
                MetadataEventSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Muted::class,
                MutedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.PictureInPictureAvailabilityChanged::class,
                PictureInPictureAvailabilityChangedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.PictureInPictureEnter::class,
                PictureInPictureEnterSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.PictureInPictureExit::class,
                PictureInPictureExitSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.PlaybackFinished::class,
                PlaybackFinishedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Active::class,
                ActiveSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Inactive::class,
                InactiveSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.SourceAdded::class,
                SourceAddedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.SourceRemoved::class,
                SourceRemovedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Play::class,
                PlaySerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Playing::class,
                PlayingSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Paused::class,
                PausedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.PlaylistTransition::class,
                PlaylistTransitionSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Ready::class,
                ReadySerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.RenderFirstFrame::class,
                RenderFirstFrameSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Seek::class,
                SeekSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Seeked::class,
                SeekedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.StallEnded::class,
                StallEndedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.StallStarted::class,
                StallStartedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.TimeChanged::class,
                TimeChangedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.TimeShift::class,
                TimeShiftSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.TimeShifted::class,
                TimeShiftedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.Unmuted::class,
                UnmutedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.VideoPlaybackQualityChanged::class,
                VideoPlaybackQualityChangedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.VideoSizeChanged::class,
                VideoSizeChangedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.VrStereoChanged::class,
                VrStereoChangedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.VrViewingDirectionChanged::class,
                VrViewingDirectionChangedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.VrViewingDirectionChange::class,
                VrViewingDirectionChangeSerializer,
                Event::class,
                PlayerEvent::class,
            )
            registerPolymorphic(
                PlayerEvent.ScalingModeChanged::class,
                ScalingModeChangedSerializer,
                Event::class,
                PlayerEvent::class,
            )
            // From here on the source events are registered under Event and SourceEvent, never
            // PlayerEvent. SourceEvent.AudioAdded keeps SourceAudioAddedSerializer in both tables,
            // as in its contextual entry.
            registerPolymorphic(
                SourceEvent.AudioAdded::class,
                SourceAudioAddedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioTrackAdded::class,
                AudioTrackAddedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioTrackChanged::class,
                AudioTrackChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioChanged::class,
                AudioChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioTracksChanged::class,
                AudioTracksChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioDownloadQualityChanged::class,
                AudioDownloadQualityChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioQualityChanged::class,
                AudioQualityChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioQualityAdded::class,
                AudioQualityAddedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioQualityRemoved::class,
                AudioQualityRemovedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioQualitiesChanged::class,
                AudioQualitiesChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioRemoved::class,
                AudioRemovedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.AudioTrackRemoved::class,
                AudioTrackRemovedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.DownloadFinished::class,
                DownloadFinishedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.DrmDataParsed::class,
                DrmDataParsedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.DurationChanged::class,
                DurationChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.Error::class,
                SourceErrorSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.Warning::class,
                SourceWarningSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.Load::class,
                LoadSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.Loaded::class,
                LoadedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.Unloaded::class,
                UnloadedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.MetadataParsed::class,
                MetadataParsedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.SubtitleTrackAdded::class,
                SubtitleTrackAddedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.SubtitleAdded::class,
                SubtitleAddedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.SubtitleTrackChanged::class,
                SubtitleTrackChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.SubtitleChanged::class,
                SubtitleChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.SubtitleTrackRemoved::class,
                SubtitleTrackRemovedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.SubtitleRemoved::class,
                SubtitleRemovedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.SubtitleTracksChanged::class,
                SubtitleTracksChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.VideoDownloadQualityChanged::class,
                VideoDownloadQualityChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.VideoQualityChanged::class,
                VideoQualityChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.VideoQualityAdded::class,
                VideoQualityAddedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.VideoQualityRemoved::class,
                VideoQualityRemovedSerializer,
                Event::class,
                SourceEvent::class,
            )
            registerPolymorphic(
                SourceEvent.VideoQualitiesChanged::class,
                VideoQualitiesChangedSerializer,
                Event::class,
                SourceEvent::class,
            )
        }
        // With ignoreUnknownKeys, a JSON key that matches no element of the target descriptor is
        // skipped instead of raising an error during structured decoding. On the polymorphic path,
        // the jvmType key is consumed to pick the subclass serializer.
        ignoreUnknownKeys = true
        // Names the key that holds the subclass serial name on the polymorphic path; the library
        // default would be "type". The decoder looks only for the configured name. Changing it
        // would leave JSON already written with jvmType without a readable type, and decoding such
        // input would fail.
        classDiscriminator = "jvmType"
        // With encodeDefaults, fields whose value equals the declared default are still written
        // for serializers that honour this setting. The JSON then holds every such field, and a
        // reader whose defaults differ still receives the written values.
        encodeDefaults = true
    }
}

/**
 * A private, lazily built Json reached through offlineContentModuleInstance. It holds
 * OfflineContent plus the source-configuration entries and has no event or ad registrations. Those
 * types cannot be resolved through it even though playerEventModuleInstance knows them.
 */
private val offlineContentModule: Json by lazy {
    Json {
        serializersModule = SerializersModule {
            // OfflineContent is registered in this instance only, not in the other three.
            contextual(OfflineContent::class, OfflineContentSerializer)
            contextual(SourceConfig::class, SourceConfigSerializer)
            contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            // ThumbnailTrack, VrConfig and VrViewingWindowConfig are registered here, in
            // sourceConfigModule and in the player event instance, each time with the same
            // serializer object. These types therefore produce the same JSON whichever of the
            // three writes them.
            contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
            contextual(VrConfig::class, VrConfigSerializer)
            contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)

            // The SourceConfig table matches the one in the player event instance and uses the
            // same serializer object. An OfflineSourceConfig written here carries the same jvmType
            // as one written there, and either instance can read the other's output.
            polymorphic(SourceConfig::class) {
                subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            }
        }
        // These three settings are identical in all four instances. JSON moves between instances
        // only while they match: a differing discriminator name in one would make it miss the type
        // key in the others' output.
        ignoreUnknownKeys = true
        classDiscriminator = "jvmType"
        encodeDefaults = true
    }
}

/**
 * A private, lazily built Json reached through sourceConfigModuleInstance. Its entries match
 * offlineContentModule's except that it adds SubtitleTrack and leaves out OfflineContent.
 */
private val sourceConfigModule: Json by lazy {
    Json {
        serializersModule = SerializersModule {
            contextual(SourceConfig::class, SourceConfigSerializer)
            contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
            contextual(VrConfig::class, VrConfigSerializer)
            contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
            // SubtitleTrack is registered here and in the player event instance but not in
            // offlineContentModule.
            contextual(SubtitleTrack::class, SubtitleTrackSerializer)

            polymorphic(SourceConfig::class) {
                subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            }
        }
        ignoreUnknownKeys = true
        classDiscriminator = "jvmType"
        encodeDefaults = true
    }
}

/**
 * A private, lazily built Json with a single contextual entry and no polymorphic tables. Dispatch
 * on an open base type through this instance has no subclass to resolve.
 */
private val cafModule: Json by lazy {
    Json {
        serializersModule = SerializersModule {
            contextual(CafSourceOptions::class, CafSourceOptionsSerializer)
        }
        ignoreUnknownKeys = true
        classDiscriminator = "jvmType"
        encodeDefaults = true
    }
}

/**
 * This getter has no backing field and reads the lazy cafModule on each call. The first call
 * builds the instance, and later calls return that same object; code outside the file cannot reach
 * the private val directly.
 */
internal val cafModuleInstance: Json get() = cafModule

/**
 * Same pattern as the getter above: the first read builds sourceConfigModule, and later reads
 * share it.
 */
internal val sourceConfigModuleInstance: Json get() = sourceConfigModule

/**
 * Same pattern again: the first read builds offlineContentModule, and later reads share it.
 */
internal val offlineContentModuleInstance: Json get() = offlineContentModule

// Registers the concrete class with its serializer as a subclass of each given base class.
private fun <T : Any> SerializersModuleBuilder.registerPolymorphic(
    concreteClass: KClass<T>,
    concreteSerializer: KSerializer<T>,
    vararg baseClasses: KClass<*>,
) {
    // Opens a separate polymorphic block for each base class and adds one subclass entry to it;
    // with no base classes the call registers nothing. For example,
    // registerPolymorphic(PlayerEvent.Seek::class, SeekSerializer, Event::class,
    // PlayerEvent::class) does the same as polymorphic(Event::class) {
    // subclass(PlayerEvent.Seek::class, SeekSerializer) } followed by the same block for
    // PlayerEvent.
    baseClasses.forEach { baseClass ->
        @Suppress("UNCHECKED_CAST")
        polymorphic(baseClass as KClass<Any>) {
            // The cast to KClass<Any> lets subclass accept concreteClass, because polymorphic
            // needs a concrete base type parameter and the star-projected vararg cannot supply
            // one. Generics are erased at runtime, so the cast itself never fails, but the
            // compiler no longer checks that concreteClass extends baseClass. Callers must pass
            // true supertypes; otherwise decoding through such a base hands back an object that is
            // not of that base type.
            subclass(concreteClass, concreteSerializer)
        }
    }
}
