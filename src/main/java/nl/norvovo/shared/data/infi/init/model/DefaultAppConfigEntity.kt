/*
 * Holds application configuration as an immutable data class in which every property has a
 * default, so a no-argument constructor yields a complete set of values and copy can replace
 * single values while keeping the rest.
 */
package nl.norvovo.shared.data.infi.init.model

import java.util.concurrent.TimeUnit

/**
 * Fields built with TimeUnit hold seconds: liveInactivityTimeout is 7 hours, so 25200;
 * epgCacheTime is 300; userDataTimeToLive is 3600; profileInactivityWindowInSeconds is 259200.
 * Only lowLatencyExplanation is nullable, defaulting to null.
 */
data class DefaultAppConfigEntity(
    val updateUrl: String = "",
    val updateText: String = "",
    val isAppBlocked: Boolean = false,
    val appBlockedReason: String = "",
    val heartbeatInterval: Int = 90,
    val cdnBaseUrl: String = "https://images.streaming.example/",
    val liveStreamRestartStartPadding: Long = 180,
    val liveStreamRestartEndPadding: Long = 0,
    val liveStreamReplayStartPadding: Long = 180,
    val liveStreamReplayEndPadding: Long = 300,
    val liveInactivityTimeout: Long = TimeUnit.HOURS.toSeconds(7),
    val liveStreamReplayMinimumSeekSize: Long = 780,
    val epgCacheTime: Long = TimeUnit.MINUTES.toSeconds(5),
    val epgLiveRefreshRate: Long = TimeUnit.SECONDS.toSeconds(30),
    val defaultLiveSortType: String = "",
    val linkLoginStatusRefreshRate: Int = 0,
    val userDataTimeToLive: Long = TimeUnit.HOURS.toSeconds(1),
    val contentProviderFlatLogoUrl: String = "",
    val nicamIconUrl: String = "https://cdn.streaming.example/static/assets/nicam/",
    val isUpdateRequired: Boolean = false,
    val minimalBuildNumber: Int = 1,
    val profileInactivityWindowInSeconds: Long = TimeUnit.DAYS.toSeconds(3),
    val currentAppVersionFromService: Int = 1,
    val epgDateRangePastDays: Int = 7,
    val epgDateRangeFutureDays: Int = 7,
    val lowLatencyExplanation: String? = null,
)
