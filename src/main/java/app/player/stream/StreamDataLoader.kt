/*
 * Builds the StreamContent that a player needs to start playback. It combines a stream handshake,
 * loaded from the repository under authentication, with cast metadata, player configuration and a
 * set of feature-flag and profile-setting values. resolvePlaybackData runs these steps in a fixed
 * order: the surround-sound decision, the authenticated stream load, the advertisement-ID lookup,
 * the cast metadata build, the player config lookup and then assembly. Each step that yields a
 * Result stops the method at its first Failure and returns it unchanged. The handshake from the
 * repository feeds the player config, the padding and start position, and the local analytics
 * dimensions.
 */
package app.player.stream

import auth2.AuthCustomerGrant
import ads.AdvertisementProvider
import ads.OneTrustProvider
import app.analytics2.AnalyticsEventParams
import app.auth4.AuthGuard
import app.auth.AuthenticatedRequest
import app.auth4.EnsureLoggedInUseCase
import device.DeviceOsProvider
import device.OperatingSystem
import app.di.repository.GetBooleanPreference
import app.di.repository.GetProfileState
import app.di.repository.SetChannelVisibility
import app.config2.DefaultFlagLookup
import app.config2.OffPlainFlagLookup
import app.config2.OnOnlyFlagLookup
import app.config2.ValueFlagLookup
import app.config2.VariantFlagLookup
import app.playback.ContentItem
import app.playback.ItemMetadata
import app.playback.StreamHandshake
import app.player.AssetPadding
import app.player5.PlaybackMode
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import playback.PlayStartPosition
import result.Result
import app.search.model.ProfileSettingKey
import app.repository.StreamRepositoryContract
import app.version.AppVersion
import player.ExoPlayerNameMapper
import player.PlayerStartPositionResolver

/**
 * Holds only injected collaborators and no mutable state, so each resolvePlaybackData call stands
 * on its own.
 */
class StreamDataLoader(
    private val withAuthentication: AuthGuard,
    private val osProvider: DeviceOsProvider,
    private val playerNameMapper: ExoPlayerNameMapper,
    private val streamRepository: StreamRepositoryContract,
    private val getCastCustomMetadata: CastMetadataBuilder,
    private val getSubtitlesSetting: GetProfileState,
    private val getSwitchSetting: SetChannelVisibility,
    private val getPlayerConfig: PlayerConfigProvider,
    private val appBuildConfig: AppVersion,
    private val getConvivaAnalyticsFeatureFlag: ValueFlagLookup,
    private val getBitmovinAnalyticsFeatureFlag: VariantFlagLookup,
    private val getSurroundSoundFeatureFlag: OffPlainFlagLookup,
    private val getPlayerZoomedIn: GetBooleanPreference,
    private val playerStartPositionMapper: PlayerStartPositionResolver,
    private val getPlayerDebugInfoFeatureFlag: DefaultFlagLookup,
    private val getShowMidrollMarkersFeatureFlag: OnOnlyFlagLookup,
    private val getOneTrustConsentString: OneTrustProvider,
    private val getAdvertisementId: AdvertisementProvider,
    private val getAuthState: EnsureLoggedInUseCase,
) {
    /**
     * Returns the Failure of the first failing step among the stream load, the cast metadata build
     * and the player config lookup. Otherwise it returns Success with the assembled StreamContent.
     */
    suspend fun resolvePlaybackData(
        contentId: String,
        assetId: String,
        contextId: String,
        playbackMode: PlaybackMode,
        streamPadding: PlayStartPosition,
        isLive: Boolean?,
        isStartOver: Boolean?,
        showControlsOnStart: Boolean,
        shouldAskForPin: Boolean,
        drm: String,
        streamSessionId: String,
    ): Result<StreamContent> {
        // The same player name goes to the repository as mediaItemId and into the cast metadata,
        // so both see one value per call.
        val playerName = playerNameMapper.toPlayerName(osProvider.operatingSystem())

        // Surround sound is only offered on TV devices
        val surroundSoundEnabled =
            when (osProvider.operatingSystem()) {
                // Plain Android returns false without reading the feature flag or the profile
                // setting.
                OperatingSystem.ANDROID -> false
                OperatingSystem.ANDROID_TV,
                OperatingSystem.FIRE_TV,
                    -> {
                    // Both the feature flag and the surround-sound profile setting must be true.
                    // Because && short-circuits, the setting is not read when the flag is off.
                    getSurroundSoundFeatureFlag.resolve().isActive &&
                        getSwitchSetting.setVisibility(ProfileSettingKey.SURROUND_SOUND)
                }
            }

        // The lambda receives the access token and the auth grant. The grant's customer supplies
        // productId and sendAdvertisingId only when it is an AuthCustomerGrant; any other grant
        // makes sendAdvertisingId false. isLowLatency is true only when isStartOver is exactly
        // true, so a null value counts as false.
        val streamResult =
            withAuthentication.authenticate(
                AuthenticatedRequest { accessToken, authGrant ->
                    streamRepository.loadStream(
                        ticket = accessToken,
                        contentId = contentId,
                        assetId = contextId,
                        sessionKey = assetId,
                        playbackMode = playbackMode,
                        streamPadding = streamPadding,
                        mediaItemId = playerName,
                        adsDisabled = null,
                        isLive = isLive,
                        isLowLatency = isStartOver == true,
                        productId = ((authGrant as? AuthCustomerGrant)?.customer?.userId ?: "").toString(),
                        sendAdvertisingId = (authGrant as? AuthCustomerGrant)?.customer?.requiresDeviceAdvertisementId == true,
                    )
                },
            )
        // Returning here on Failure means the auth state, the advertisement ID and the cast
        // metadata are never fetched for a failed stream load.
        val request =
            when (streamResult) {
                is Result.Failure -> return streamResult
                is Result.Success -> streamResult.value
            }

        // The auth state is read again here, separately from the grant given to the lambda above,
        // and any grant that is not a customer grant becomes null.
        val customerGrant = getAuthState.execute() as? AuthCustomerGrant
        // An advertisement ID is fetched only when the customer is flagged as requiring one. A
        // missing or non-customer grant leaves it null.
        val deviceAdvertisementId =
            if (customerGrant?.customer?.requiresDeviceAdvertisementId == true) {
                getAdvertisementId.fetchAdvertisement()
            } else {
                null
            }

        // The cast metadata always marks the stream as not offline. chromecastHD comes from a
        // profile setting, and subtitlesEnabled comes from the profile state.
        val customParams =
            getCastCustomMetadata.createCastMetadata(
                versionName = appBuildConfig.versionName,
                quality = drm,
                streamSession = streamSessionId,
                playerName = playerName,
                chromecastHD = getSwitchSetting.setVisibility(ProfileSettingKey.CHROMECAST_HD),
                subtitlesEnabled = getSubtitlesSetting.getProfileState().isActive,
                contentId = contentId,
                assetId = assetId,
                contextId = contextId,
                playbackMode = playbackMode,
                isLive = isLive,
                border = streamPadding,
                isOffline = false,
                oneTrustConsentString = getOneTrustConsentString.getDomainData(),
                deviceAdvertisementId = deviceAdvertisementId,
                isStartOver = isStartOver,
            )
        val castCustomMetadata =
            when (customParams) {
                is Result.Failure -> return customParams
                is Result.Success -> customParams.value
            }

        // The config follows the stream type and low-latency value reported in the handshake, not
        // the caller's isStartOver argument.
        val playerConfigResult =
            getPlayerConfig.getPlayerConfig(
                streamType = request.streamType,
                lowLatency = request.lowLatency,
            )
        val playerConfig =
            when (playerConfigResult) {
                is Result.Failure -> return playerConfigResult
                is Result.Success -> playerConfigResult.value
            }

        // The result holds both start and end padding. Only the start padding goes into
        // StreamPaddingInfo, while the whole value goes to the start position resolver.
        val startOffsetMs: AssetPadding = mapPlaybackPosition(request)

        // Every feature flag is resolved at assembly time, once per call. localCustomDimensions is
        // an empty list when the handshake has no item.
        return Result.success(
            StreamContent(
                context = playbackMode,
                asset = request.asset,
                streamType = request.streamType,
                streamHandshake = request,
                streamPadding = StreamPaddingInfo(startOffsetMs.startPaddingMs),
                castCustomMetadata = castCustomMetadata,
                playerConfig = playerConfig,
                enableConvivaAnalytics = getConvivaAnalyticsFeatureFlag.resolve().isActive,
                enableBitmovinAnalytics = getBitmovinAnalyticsFeatureFlag.resolve().isActive,
                enableSurroundSound = surroundSoundEnabled,
                enableDebugOption = getPlayerDebugInfoFeatureFlag.resolve().isActive,
                initPlayerZoomedIn = getPlayerZoomedIn.booleanPreference,
                startPosition =
                    playerStartPositionMapper.resolve(
                        asset = request.asset,
                        streamType = request.streamType,
                        playbackProgressSeconds = request.startOffsetInSeconds,
                        preferredStartPosition = streamPadding,
                        streamPadding = startOffsetMs,
                    ),
                showControlsOnStart = showControlsOnStart,
                shouldAskForPin = shouldAskForPin,
                localCustomDimensions = request.item?.buildCastMetadataList() ?: emptyList(),
                showMidrollMarkers = getShowMidrollMarkersFeatureFlag.resolve().isActive,
            ),
        )
    }

    /**
     * Padding comes from the item only for EPG assets. Any other asset, such as a non-EPG item,
     * yields AssetPadding(0, 0), so the start padding passed on is 0 ms.
     */
    private fun mapPlaybackPosition(request: StreamHandshake): AssetPadding =
        request.asset.let {
            when (it) {
                is ContentItem.Epg -> AssetPadding(it.getStartPaddingMs(), it.getEndPaddingMs())
                else -> AssetPadding(0L, 0L)
            }
        }

    /**
     * Produces exactly three attributes in a fixed order: id, title and subtitle. A null subtitle
     * is replaced by an empty string, so the list keeps its size.
     */
    private fun ItemMetadata.buildCastMetadataList(): List<AnalyticsEventParams> =
        listOf(
            AnalyticsEventParams.ContentIdAttribute(getId()),
            AnalyticsEventParams.TitleAttribute(getTitle()),
            AnalyticsEventParams.SubtitleAttribute(getSubtitle() ?: ""),
        )
}
