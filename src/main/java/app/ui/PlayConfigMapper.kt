package app.ui

import app.epg.model2.EpgItem
import app.epg.model2.TimeRelation
import playback.PlayStartPosition
import app.player5.StreamType
import org.threeten.bp.ZonedDateTime
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

/**
 * Maps this programme to a [PlayConfig].
 *
 * @param now the current date and time, used to determine what type of content can be played
 * @return a [PlayConfig] instance if the programme is available, null otherwise.
 */
fun EpgItem.EpgProgramme.toPlayConfig(
    now: ZonedDateTime,
): PlayConfig? {
    // Computed once and shared by all branches below.
    val relation = dateRange.getStateAt(now)
    // Order matters: an airing programme always becomes a TV stream, even if also available. Later
    // branches build content-only configs without a channel, and the VOD one leaves out epgId.
    // Returns null when no branch matches.
    return when {
        // This programme is airing RIGHT NOW
        relation == TimeRelation.NOW -> PlayConfig.create(
            isLive = true,
            isVod = isReplayAllowed,
            contentId = contentId,
            locationId = id,
            channelId = channel.id,
            preferredStreamTypes = emptyList(),
            preferredStartPosition = PlayStartPosition.AutoPadding,
        )
        // Available but not airing now: played as a replay, not as a TV stream.
        isAvailable(now) -> PlayConfig.create(
            isLive = false,
            isVod = isReplayAllowed,
            contentId = contentId,
            locationId = id,
            channelId = channel.id,
            preferredStreamTypes = when {
                // Live is checked first, so live programmes never get restartable stream types.
                isLive(now) -> emptyList()
                // If not live, use restartable stream types
                isVodReplaceable -> StreamType.restartOptions
                else -> emptyList()
            },
            preferredStartPosition = PlayStartPosition.AutoPadding,
        )
        // This programme has already ended, but is still live
        relation == TimeRelation.AFTER_END && isLive(now) ->
            PlayConfig.createForContent(
                contentId = contentId,
                locationId = id,
            )
        // This is VOD
        isVodReplaceable -> PlayConfig.createForContent(
            contentId = contentId,
            preferredStreamTypes = StreamType.restartOptions,
        )
        // This programme hasn't aired yet
        relation == TimeRelation.BEFORE_START ->
            PlayConfig.createForContent(
                contentId = contentId,
                locationId = id,
            )
        isAvailable(now) ->
            PlayConfig.createForContent(
                contentId = contentId,
                locationId = id,
            )

        else -> null
    }
}
