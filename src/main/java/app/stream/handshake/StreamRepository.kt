/*
 * Requests a stream handshake from the stream API and maps the response into a StreamHandshake.
 * loadStream gathers app and device details, the playback context, the maximum resolution set by
 * the HD setting, consent data and an optional advertising id. It sends these with the caller's
 * identifiers and passes a successful response to the response mapper. A failed call is returned
 * unchanged.
 */
package app.stream.handshake

import app.content.ApiAppInfo
import app.di.mapping.ContextMapper
import app.di.mapping.ResolutionPolicy
import app.di.mapping.StreamResponseMapper
import app.di.repository.SetChannelVisibility
import result.Result.Companion.callSuspending
import app.playback.SourceType
import app.player5.PlaybackMode
import playback.PlayStartPosition
import app.search.model.ProfileSettingKey
import app.stream.api.StreamApi
import ads.OneTrustProvider
import ads.id.AdvertisingIdLoader
import player.StartPositionLabeler
import app.repository.StreamRepositoryContract
import result.Result
import app.playback.StreamHandshake

internal class StreamRepository(
    private val streamApi: StreamApi,
    private val streamHandshakeResponseMapperV2: StreamResponseMapper,
    private val getSwitchSetting: SetChannelVisibility,
    private val apiAppInfo: ApiAppInfo,
    private val contextMapper: ContextMapper,
    private val offsetTypeMapper: StartPositionLabeler,
    private val maxResolutionMapper: ResolutionPolicy,
    private val getOneTrustConsentString: OneTrustProvider,
    private val getAdvertisementInfoId: AdvertisingIdLoader,
) : StreamRepositoryContract {

    /**
     * Identifiers are reused across the request and the mapping. assetId is sent as channelId, and
     * productId serves as both profileId and viewerId. contentId is also the assetName, and
     * mediaItemId is used only as the playerName during mapping.
     */
    override suspend fun loadStream(
        assetId: String,
        contentId: String,
        ticket: String,
        sessionKey: String,
        playbackMode: PlaybackMode,
        streamPadding: PlayStartPosition,
        productId: String,
        adsDisabled: Boolean?,
        isLive: Boolean?,
        isLowLatency: Boolean,
        mediaItemId: String,
        sendAdvertisingId: Boolean,
    ): Result<StreamHandshake> {
        // All lookups and the API call run inside callSuspending, so the branch below sees a
        // single Result. Only a success reaches streamHandshakeResponseMapperV2.
        return when (val handshakeResult = Result.callSuspending {
            val appVersion = apiAppInfo.appVersion
            val appName = apiAppInfo.appName
            val platform = apiAppInfo.platform
            val osVersion = apiAppInfo.androidVersion
            val currentLanguage = apiAppInfo.locale
            val deviceId = apiAppInfo.deviceId
            val context = contextMapper.map(playbackMode)
            // Inverts the caller's flag but keeps null, so adsDisabled = true sends ads = false,
            // and null stays null.
            val adsEnabled = adsDisabled?.not()
            // The HD profile setting decides the resolution cap that is sent as maxResolution.
            val isHdSettingOn = getSwitchSetting.setVisibility(ProfileSettingKey.HD)
            val maxResolution = maxResolutionMapper.maxResolution(isHdSettingOn)
            val oneTrustDomainData = getOneTrustConsentString.getDomainData()
            // The advertising id is fetched only when sendAdvertisingId is true; otherwise null is
            // sent.
            val advertisingId = if (sendAdvertisingId) getAdvertisementInfoId.fetchAdvertisingId() else null

            // Every request uses Widevine DRM and the DASH source. The start position mode comes
            // from streamPadding through offsetTypeMapper.
            streamApi.loadStream(
                channelId = assetId,
                appVersion = appVersion,
                appName = appName,
                platform = platform,
                osVersion = osVersion,
                currentLanguage = currentLanguage,
                deviceId = deviceId,
                context = context,
                contentId = contentId,
                ticket = ticket,
                sessionKey = sessionKey,
                drm = "Widevine",
                source = SourceType.DASH.value,
                profileId = productId,
                startPositionMode = offsetTypeMapper.toLabel(preferredStartPosition = streamPadding),
                isLive = isLive,
                ads = adsEnabled,
                lowLatency = isLowLatency,
                maxResolution = maxResolution,
                oneTrust = oneTrustDomainData,
                advertisingId = advertisingId,
            )
        }) {
            is Result.Failure -> handshakeResult
            is Result.Success -> streamHandshakeResponseMapperV2.mapResponse(
                response = handshakeResult.value,
                assetName = contentId,
                playerName = mediaItemId,
                viewerId = productId,
            )
        }
    }
}
