/*
 * Builds the custom metadata sent to a cast receiver from the caller's playback settings plus a
 * fresh access token. The token is requested first, and its failure is passed back as is; on
 * success the settings are copied field by field into a CastCustomMetadata. The playback mode
 * becomes a text label, and the start position is labelled by StartPositionLabeler. No state is
 * kept between calls.
 */
package app.player.stream

import app.auth4.GetValidAccessTokenUseCase
import app.player5.PlaybackMode
import playback.PlayStartPosition
import result.Result
import result.getOrReturn
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import player.StartPositionLabeler

class CastMetadataBuilder(
    private val getRawAccessToken: GetValidAccessTokenUseCase,
    private val offsetTypeMapper: StartPositionLabeler,
) {
    /**
     * The when covers every PlaybackMode, so adding a mode breaks the build until it has a label
     * here.
     */
    private fun toTypeLabel(playbackMode: PlaybackMode): String = when (playbackMode) {
        PlaybackMode.LIVE -> "Live"
        PlaybackMode.ON_DEMAND -> "OnDemand"
        PlaybackMode.EPG -> "Epg"
    }

    /**
     * The metadata a cast receiver needs to start the same stream: the app version, the signed-in
     * token, the content and asset, the playback context and where to start.
     */
    suspend fun createCastMetadata(
        versionName: String,
        quality: String,
        streamSession: String,
        playerName: String,
        chromecastHD: Boolean,
        subtitlesEnabled: Boolean,
        contentId: String,
        assetId: String,
        contextId: String,
        playbackMode: PlaybackMode,
        isLive: Boolean?,
        border: PlayStartPosition,
        isOffline: Boolean,
        oneTrustConsentString: String?,
        deviceAdvertisementId: String?,
        isStartOver: Boolean?,
    ): Result<CastCustomMetadata> {
        // A token failure is returned unchanged, so no metadata is built without a token.
        val tokens = getRawAccessToken(true).getOrReturn { return it }
        // Only the first element of the token pair is sent, and both conviva fields are always
        // null. Autoplay is the inverse of isOffline, so an offline session reaches the receiver
        // with autoplay false.
        return Result.success(
            CastCustomMetadata(
                appVersion = versionName,
                authToken = tokens.first,
                convivaGatewayUrl = null,
                convivaCustomerKey = null,
                convivaSenderTag = playerName,
                hdQuality = chromecastHD,
                showSubtitles = subtitlesEnabled,
                contentId = contentId,
                preferredAssetId = assetId,
                channel = contextId,
                context = toTypeLabel(playbackMode),
                timeShift = isStartOver,
                offsetType = offsetTypeMapper.toLabel(border),
                autoplay = !isOffline,
                supportsNewHandshake = true,
                consent = oneTrustConsentString,
                advertisementId = deviceAdvertisementId,
                preferLowLatency = isLive,
            ),
        )
    }
}
