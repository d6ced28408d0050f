/*
 * Turns a default app configuration entity into an app configuration entity by copying every
 * property across under the same name.
 */
package app.config3

import nl.norvovo.shared.data.infi.init.model.AppConfigEntity
import nl.norvovo.shared.data.infi.init.model.DefaultAppConfigEntity

/**
 * Each argument is passed by name from the receiver's property of the same name, so values arrive
 * unchanged and unchecked. A property added to both types is carried over only once it is listed
 * here.
 */
internal fun DefaultAppConfigEntity.toAppConfigEntity() = AppConfigEntity(
    updateUrl = updateUrl,
    updateText = updateText,
    isAppBlocked = isAppBlocked,
    appBlockedReason = appBlockedReason,
    heartbeatInterval = heartbeatInterval,
    cdnBaseUrl = cdnBaseUrl,
    liveStreamRestartStartPadding = liveStreamRestartStartPadding,
    liveStreamRestartEndPadding = liveStreamRestartEndPadding,
    liveStreamReplayStartPadding = liveStreamReplayStartPadding,
    liveStreamReplayEndPadding = liveStreamReplayEndPadding,
    liveInactivityTimeout = liveInactivityTimeout,
    liveStreamReplayMinimumSeekSize = liveStreamReplayMinimumSeekSize,
    epgCacheTime = epgCacheTime,
    epgLiveRefreshRate = epgLiveRefreshRate,
    defaultLiveSortType = defaultLiveSortType,
    linkLoginStatusRefreshRate = linkLoginStatusRefreshRate,
    userDataTimeToLive = userDataTimeToLive,
    contentProviderFlatLogoUrl = contentProviderFlatLogoUrl,
    nicamIconUrl = nicamIconUrl,
    isUpdateRequired = isUpdateRequired,
    minimalBuildNumber = minimalBuildNumber,
    profileInactivityWindowInSeconds = profileInactivityWindowInSeconds,
    currentAppVersionFromService = currentAppVersionFromService,
    epgDateRangePastDays = epgDateRangePastDays,
    epgDateRangeFutureDays = epgDateRangeFutureDays,
    lowLatencyExplanation = lowLatencyExplanation
)
