package events

import android.view.View

/** What the viewer did on the mobile player's controls, as the player screen hears it. */
sealed interface PlayerUiEvent

/** The close button: leave the player. */
data object BackClicked : PlayerUiEvent

data object CastClicked : PlayerUiEvent

data object DetailsClicked : PlayerUiEvent

data object SettingsClicked : PlayerUiEvent

/** The options button; [view] anchors the options menu. */
data class OptionsClicked(val view: View) : PlayerUiEvent

/** The info button; [view] anchors the info pop-up. */
data class InfoClicked(val view: View) : PlayerUiEvent

data object SkipForwardClicked : PlayerUiEvent

data object SkipBackwardClicked : PlayerUiEvent

data object QualityMenuOpened : PlayerUiEvent

data object QualityMenuClosed : PlayerUiEvent

/** Live restart switched on ([restart]) or off; [isAllowed] is whether the stream may restart. */
data class LiveRestartToggled(val restart: Boolean, val isAllowed: Boolean) : PlayerUiEvent

data object LiveUnavailable : PlayerUiEvent

data object OfflineUnavailable : PlayerUiEvent

data object TooltipsHidden : PlayerUiEvent
