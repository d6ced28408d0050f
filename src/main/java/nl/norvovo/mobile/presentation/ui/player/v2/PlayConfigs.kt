package nl.norvovo.mobile.presentation.ui.player.v2

import app.player5.ContentKind
import app.player5.PlaybackMode
import app.player5.StreamType
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import playback.DetailUiConfig
import playback.StartPosition

/*
 * The player screen reads the app's PlayConfig in its own terms: the media type is the config's detail UI, the
 * source its playback mode, the stream types its preferred ones, and a start position maps onto a padding
 * (StartPosition.toPlayStartPosition).
 */

internal val PlayConfig.mediaType: ContentKind get() = ContentKind.valueOf(detailUiConfig.name)
internal val PlayConfig.source: PlaybackMode get() = streamContext
internal val PlayConfig.streamTypes: List<StreamType> get() = preferredStreamTypes
internal val PlayConfig.isLive: Boolean get() = streamContext == PlaybackMode.LIVE

/** The config with other stream types and start position; a restart flag sets whether the stream is time-shifted. */
@Suppress("UNUSED_PARAMETER")
internal fun PlayConfig.copy(
    streamTypes: List<StreamType>,
    startPosition: StartPosition? = null,
    restart: Boolean? = timeShift,
    keepPosition: Boolean = false,
): PlayConfig = copy(
    preferredStreamTypes = streamTypes,
    preferredStartPosition = startPosition?.toPlayStartPosition() ?: preferredStartPosition,
    timeShift = restart,
)

/** A config for a content (series and season come with the content's detail, so they are not kept here). */
@Suppress("UNUSED_PARAMETER")
internal fun PlayConfig(
    mediaType: ContentKind,
    source: PlaybackMode,
    contentId: String,
    seriesId: String?,
    seasonId: String?,
    streamTypes: List<StreamType>,
    startPosition: StartPosition,
): PlayConfig = PlayConfig(
    streamContext = source,
    detailUiConfig = DetailUiConfig.valueOf(mediaType.name),
    contentId = contentId,
    locationId = null,
    channelId = null,
    preferredStreamTypes = streamTypes,
    preferredStartPosition = startPosition.toPlayStartPosition(),
)

internal fun PlayConfig.Companion.fromContentId(
    contentId: String,
    channelId: String? = null,
    streamTypes: List<StreamType> = StreamType.defaultTypes(),
): PlayConfig = createForContent(contentId, preferredStreamTypes = streamTypes).copy(channelId = channelId)

internal fun PlayConfig.Companion.fromVodId(vodId: String): PlayConfig = createForContent(vodId)

internal fun PlayConfig.Companion.fromEpgItem(
    isLive: Boolean,
    isVod: Boolean,
    channelId: String,
    programId: String,
    locationId: String,
    streamTypes: List<StreamType>,
): PlayConfig = create(isLive, isVod, programId, locationId, channelId, streamTypes)
