/*
 * Holds one immutable snapshot of application settings, such as update and blocking flags, URLs,
 * padding and timing values, EPG day ranges and display texts.
 */
package nl.norvovo.shared.data.infi.init.model

/**
 * Every property is nullable and has no default, so each must be passed to the constructor and
 * every reader must handle null; equality compares all properties.
 */
data class AppConfigEntity(
    val updateUrl: String?,
    val updateText: String?,
    val isAppBlocked: Boolean?,
    val appBlockedReason: String?,
    val heartbeatInterval: Int?,
    val cdnBaseUrl: String?,
    val liveStreamRestartStartPadding: Long?,
    val liveStreamRestartEndPadding: Long?,
    val liveStreamReplayStartPadding: Long?,
    val liveStreamReplayEndPadding: Long?,
    val liveInactivityTimeout: Long?,
    val liveStreamReplayMinimumSeekSize: Long?,
    val epgCacheTime: Long?,
    val epgLiveRefreshRate: Long?,
    val defaultLiveSortType: String?,
    val linkLoginStatusRefreshRate: Int?,
    val userDataTimeToLive: Long?,
    val contentProviderFlatLogoUrl: String?,
    val nicamIconUrl: String?,
    val isUpdateRequired: Boolean?,
    val minimalBuildNumber: Int?,
    val profileInactivityWindowInSeconds: Long?,
    val currentAppVersionFromService: Int?,
    val epgDateRangePastDays: Int?,
    val epgDateRangeFutureDays: Int?,
    val lowLatencyExplanation: String?,
)
