/*
 * Assembles the player configuration for a stream type from a profile switch, the Widevine L3
 * feature flag and optional low-latency settings. It always returns success.
 */
package app.player.stream

import app.config2.OnFlagLookupWide
import app.di.repository.SetChannelVisibility
import app.playback.LowLatency
import app.player5.PlayerConfig
import app.player5.StreamType
import result.Result
import app.search.model.ProfileSettingKey

class PlayerConfigProvider(
    private val getSwitchSetting: SetChannelVisibility,
    private val getWidevineL3PreferredFeatureFlag: OnFlagLookupWide,
) {
    suspend fun getPlayerConfig(streamType: StreamType, lowLatency: LowLatency?): Result<PlayerConfig> {
        val multimediaTunnelingEnabled = getSwitchSetting.setVisibility(ProfileSettingKey.MULTIMEDIA_TUNNELING)
        // Example: LIVE with low latency enabled at a 5 second target gives 5.0, LIVE without it
        // gives 40.0, and VOD gives 30.0.
        val defaultLiveEdgeOffset: Double = when {
            lowLatency?.isEnabled == true -> lowLatency.targetLatencyInSeconds

            streamType in liveAndRestartTypes -> 40.0

            else -> 30.0
        }
        // This offset depends only on the stream type: 36 for live and restart, 50 otherwise.
        val targetOffsetHighLow = if (streamType in liveAndRestartTypes) 36.0 else 50.0
        val isWidevineL3PreferredEnabled = getWidevineL3PreferredFeatureFlag.resolve().isActive
        val isLowLatencyEnabled = lowLatency?.let { it.isEnabled } == true

        // Arguments are positional, so their order must match the PlayerConfig constructor.
        return Result.success(
            PlayerConfig(
                multimediaTunnelingEnabled,
                defaultLiveEdgeOffset,
                targetOffsetHighLow,
                isWidevineL3PreferredEnabled,
                isLowLatencyEnabled,
            ),
        )
    }

    companion object {
        private val liveAndRestartTypes = listOf(StreamType.LIVE, StreamType.RESTART)
    }
}
