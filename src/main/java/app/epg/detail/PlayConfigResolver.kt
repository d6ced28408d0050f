/*
 * Turns the detail button the user picked into a PlayConfig. It copies the incoming config with a
 * start position and, for a replay, an EPG stream context. applyModelToConfig maps each playback
 * button, and only SecondaryState reads the content and the clock through resolvePlayConfig.
 */
package app.epg.detail

import app.content.DateRange
import app.overview.model.DetailModel.ContentDetailModel
import app.player5.PlaybackMode
import playback.PlayStartPosition
import app.settings.AppSettings
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState

class PlayConfigResolver(
    private val dateTimeProvider: AppSettings
) {
    /**
     * True only for a non-null range that isAfterEnd reports as ended and that falls outside the
     * isEndedWithinFiveMinutes window.
     */
    private suspend fun isReplayAvailable(dateRange: DateRange?): Boolean =
        dateTimeProvider.now().let { now ->
            dateRange != null && dateRange.isAfterEnd(now) &&
                !dateRange.isEndedWithinFiveMinutes(now)
        }

    /**
     * Resolves a custom play config for two scenarios: live or replay.
     */
    private suspend fun resolvePlayConfig(
        config: PlayConfig,
        contentDetailModel: ContentDetailModel,
    ): PlayConfig {
        // The live-only check runs first, so live-only content never takes the replay branch, even
        // after its range has ended.
        return if (contentDetailModel.isLiveOnly) {
            config.copy(
                preferredStartPosition = PlayStartPosition.AutoPadding
            )
        } else if (isReplayAvailable(contentDetailModel.dateRange)) {
            config.copy(
                streamContext = PlaybackMode.EPG,
                preferredStartPosition = PlayStartPosition.NoPadding
            )
        } else {
            config.copy(
                preferredStartPosition = PlayStartPosition.AutoPadding
            )
        }
    }

    /**
     * Applies the selected button state onto the play config.
     */
    suspend fun applyModelToConfig(
        config: PlayConfig,
        buttonState: DetailButtonState,
        contentDetailModel: ContentDetailModel,
    ): PlayConfig {
        // Quaternary and Primary start with NoPadding and Quinary with DefaultPadding; watchlist,
        // tracking and subscription states return the config unchanged.
        return when (buttonState) {
            DetailButtonState.QuaternaryState -> config.copy(
                preferredStartPosition = PlayStartPosition.NoPadding
            )

            DetailButtonState.QuinaryState -> config.copy(
                preferredStartPosition = PlayStartPosition.DefaultPadding
            )

            DetailButtonState.SecondaryState -> resolvePlayConfig(config, contentDetailModel)

            DetailButtonState.PrimaryState -> config.copy(
                preferredStartPosition = PlayStartPosition.NoPadding
            )

            else -> config
        }
    }
}
