package app.player.stream

import app.network.NetworkConfig2
import app.player5.PlaybackMode
import app.player5.StreamPadding
import result.Result
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import player.StartPositionLabeler

class CastMetadataBuilder(
    private val getRawAccessToken: NetworkConfig2,
    private val offsetTypeMapper: StartPositionLabeler,
) {
    /**
     * Exhaustive, so a new PlaybackMode needs a label here before this compiles.
     */
    private fun toTypeLabel(playbackMode: PlaybackMode): String = when (playbackMode) {
        PlaybackMode.LIVE -> "Live"
        PlaybackMode.ON_DEMAND -> "OnDemand"
        PlaybackMode.EPG -> "Epg"
    }

    suspend fun createCastMetadata(
        contentId: String,
        title: String,
        subtitle: String,
        imageUrl: String,
        isLive: Boolean,
        isRestart: Boolean,
        logoUrl: String,
        logoSignature: String,
        genres: String,
        playbackMode: PlaybackMode,
        isSurround: Boolean?,
        streamPadding: StreamPadding,
        isAdsEnabled: Boolean,
        description: String,
        formattedDate: String,
        isExtra: Boolean?,
    ): Result<CastCustomMetadata> {
        // A token failure is returned unchanged, so no metadata is built without a token. Only the
        // second element of the pair is sent.
        val tokens = getRawAccessToken.execute(true).getOrReturn { return it }
        // Event tracking is always sent as enabled, whatever the inputs.
        return Result.success(
            CastCustomMetadata(
                contentId = contentId,
                userToken = tokens.second,
                title = title,
                subtitle = subtitle,
                screenshotUrl = imageUrl,
                isLive = isLive,
                isRestart = isRestart,
                logoUrl = logoUrl,
                logoSignature = logoSignature,
                genres = genres,
                type = toTypeLabel(playbackMode),
                multichannelEnabled = isSurround,
                paddingType = offsetTypeMapper.toLabel(streamPadding),
                adsEnabled = isAdsEnabled,
                eventTrackingEnabled = true,
                description = description,
                formattedDate = formattedDate,
                isExtra = isExtra,
            ),
        )
    }
}
