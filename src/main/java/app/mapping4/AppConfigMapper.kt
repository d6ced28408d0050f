/*
 * Converts a partly filled AppConfigEntity into a complete AppConfig, taking each missing field
 * from a fresh DefaultAppConfigEntity. map resolves the top-level fields itself and hands two
 * nested groups to helpers. buildUpdateInfo also needs the caller's build number, because it
 * decides whether an update is available. buildLivePadding resolves the live-stream restart and
 * replay settings. Both helpers get the single defaults instance created in map, so every fallback
 * in one call comes from the same object, and nothing is kept between calls.
 */
package app.mapping4

import app.config.AppConfig
import nl.norvovo.shared.data.infi.init.model.AppConfigEntity
import nl.norvovo.shared.data.infi.init.model.DefaultAppConfigEntity

class AppConfigMapper {

    /**
     * Each nullable entity field falls back to its matching default through the elvis operator.
     * lowLatencyExplanation is the one field passed straight through with no fallback, so whatever
     * the entity holds, null included, reaches AppConfig unchanged.
     */
    fun map(entity: AppConfigEntity, buildNumber: Int): AppConfig {
        val defaults = DefaultAppConfigEntity()
        val update = buildUpdateInfo(entity, buildNumber, defaults)
        val isAppBlocked = entity.isAppBlocked ?: defaults.isAppBlocked
        val appBlockedReason = entity.appBlockedReason ?: defaults.appBlockedReason
        val heartbeatInterval = entity.heartbeatInterval ?: defaults.heartbeatInterval
        val cdnBaseUrl = entity.cdnBaseUrl ?: defaults.cdnBaseUrl
        val liveInactivityTimeout = entity.liveInactivityTimeout ?: defaults.liveInactivityTimeout
        val liveStreamConfig = buildLivePadding(entity, defaults)

        val epgCacheTime = entity.epgCacheTime ?: defaults.epgCacheTime
        val epgLiveRefreshRate = entity.epgLiveRefreshRate ?: defaults.epgLiveRefreshRate
        val getDefaultSort = entity.defaultLiveSortType ?: defaults.defaultLiveSortType
        val getLinkLoginStatusRefreshRate =
            entity.linkLoginStatusRefreshRate ?: defaults.linkLoginStatusRefreshRate
        val userDataTtl = entity.userDataTimeToLive ?: defaults.userDataTimeToLive
        val flatLogoUrl = entity.contentProviderFlatLogoUrl ?: defaults.contentProviderFlatLogoUrl
        val nicamLogoUrl = entity.nicamIconUrl ?: defaults.nicamIconUrl
        val minimalBuildNumber = entity.minimalBuildNumber ?: defaults.minimalBuildNumber
        val profileInactivityWindowInSeconds = entity.profileInactivityWindowInSeconds ?: defaults.profileInactivityWindowInSeconds
        val currentAppVersionFromService =
            entity.currentAppVersionFromService ?: defaults.currentAppVersionFromService
        // Negative day counts are treated like missing ones: takeIf turns them into null so the
        // default applies. For example, -3 becomes the default while 0 is kept as 0.
        val epgDateRangePastDays = entity.epgDateRangePastDays?.takeIf { it >= 0 } ?: defaults.epgDateRangePastDays
        // Same rule as the past range: only entity values of zero or more are used.
        val epgDateRangeFutureDays = entity.epgDateRangeFutureDays?.takeIf { it >= 0 } ?: defaults.epgDateRangeFutureDays
        val lowLatencyExplanation = entity.lowLatencyExplanation

        return AppConfig(
            update = update,
            isAppBlocked = isAppBlocked,
            appBlockedReason = appBlockedReason,
            heartbeatInterval = heartbeatInterval,
            cdnBaseUrl = cdnBaseUrl,
            liveInactivityTimeout = liveInactivityTimeout,
            liveStreamSetting = liveStreamConfig,
            epgCacheTime = epgCacheTime,
            epgLiveRefreshRate = epgLiveRefreshRate,
            defaultLiveSortType = getDefaultSort,
            linkLoginStatusRefreshRate = getLinkLoginStatusRefreshRate,
            userDataTimeToLive = userDataTtl,
            contentProviderFlatLogoUrl = flatLogoUrl,
            nicamIconUrl = nicamLogoUrl,
            minimalBuildNumber = minimalBuildNumber,
            profileInactivityWindowInSeconds = profileInactivityWindowInSeconds,
            currentAppVersionFromService = currentAppVersionFromService,
            epgDateRangePastDays = epgDateRangePastDays,
            epgDateRangeFutureDays = epgDateRangeFutureDays,
            lowLatencyExplanation = lowLatencyExplanation
        )
    }

    /**
     * Resolves the five restart, replay and seek-size settings one by one. For each, the entity
     * value wins whenever it is not null.
     */
    private fun buildLivePadding(
        entity: AppConfigEntity,
        defaults: DefaultAppConfigEntity
    ): AppConfig.LiveStreamSetting {
        val liveStreamRestartStartPadding =
            entity.liveStreamRestartStartPadding ?: defaults.liveStreamRestartStartPadding
        val liveStreamRestartEndPadding =
            entity.liveStreamRestartEndPadding ?: defaults.liveStreamRestartEndPadding
        val liveStreamReplayStartPadding =
            entity.liveStreamReplayStartPadding ?: defaults.liveStreamReplayStartPadding
        val liveStreamReplayEndPadding =
            entity.liveStreamReplayEndPadding ?: defaults.liveStreamReplayEndPadding
        val liveStreamReplayMinimumSeekSize =
            entity.liveStreamReplayMinimumSeekSize ?: defaults.liveStreamReplayMinimumSeekSize

        return AppConfig.LiveStreamSetting(
            restartStartPadding = liveStreamRestartStartPadding,
            restartEndPadding = liveStreamRestartEndPadding,
            replayStartPadding = liveStreamReplayStartPadding,
            replayEndPadding = liveStreamReplayEndPadding,
            replayMinimumSeekSize = liveStreamReplayMinimumSeekSize
        )
    }

    /**
     * Availability is computed rather than read. It is true only when the build is not 20000 and
     * the running build number is lower than the service's current version. For example, build 150
     * against version 160 gives true, and 160 against 160 gives false. isRequired is resolved
     * separately from the entity or default, so it can be true while isAvailable is false.
     */
    private fun buildUpdateInfo(
        entity: AppConfigEntity,
        buildNumber: Int,
        defaults: DefaultAppConfigEntity,
    ): AppConfig.Update {
        // Build number 20000 never reports an available update
        val isUnknownBuild = buildNumber == 20000
        // Uses the same fallback as map applies to currentAppVersionFromService, so the version
        // compared here matches the one stored on AppConfig.
        val currentAppVersion = entity.currentAppVersionFromService
            ?: defaults.currentAppVersionFromService;
        val isUpdateAvailable = isUnknownBuild.not() && buildNumber < currentAppVersion
        val isUpdateRequired = entity.isUpdateRequired ?: defaults.isUpdateRequired
        val updateUrl = entity.updateUrl ?: defaults.updateUrl
        val updateText = entity.updateText ?: defaults.updateText

        return AppConfig.Update(
            isAvailable = isUpdateAvailable,
            isRequired = isUpdateRequired,
            url = updateUrl,
            text = updateText,
        )
    }

    companion object
}
