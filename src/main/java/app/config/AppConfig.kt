/*
 * Holds the app-wide settings as one immutable value, with nested types grouping the update-prompt
 * fields and the live-stream padding values. Nothing here validates the values or supplies
 * defaults, so every field must be given when it is built. Only lowLatencyExplanation and
 * Update.url may be null.
 */
package app.config

data class AppConfig(
    val update: Update,
    val isAppBlocked: Boolean,
    val appBlockedReason: String,
    val heartbeatInterval: Int,
    val cdnBaseUrl: String,
    val liveInactivityTimeout: Long,
    val liveStreamSetting: LiveStreamSetting,
    val epgCacheTime: Long,
    val epgLiveRefreshRate: Long,
    val defaultLiveSortType: String,
    val linkLoginStatusRefreshRate: Int,
    val userDataTimeToLive: Long,
    val contentProviderFlatLogoUrl: String,
    val nicamIconUrl: String,
    val minimalBuildNumber: Int,
    val profileInactivityWindowInSeconds: Long,
    val currentAppVersionFromService: Int,
    val epgDateRangePastDays: Int,
    val epgDateRangeFutureDays: Int,
    val lowLatencyExplanation: String?,
) {
    /**
     * Groups the restart and replay start and end paddings with the replay minimum seek size.
     */
    data class LiveStreamSetting(
        val restartStartPadding: Long,
        val restartEndPadding: Long,
        val replayStartPadding: Long,
        val replayEndPadding: Long,
        val replayMinimumSeekSize: Long,
    )

    data class Update(
        val isAvailable: Boolean,
        val isRequired: Boolean,
        val url: String?,
        val text: String,
    )
}
