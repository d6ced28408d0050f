package events

import android.view.View
import tooltips.Tooltip

/** What the viewer does on the mobile player's controls, handed from the player view to its screen. */
sealed interface PlayerUiEvent

data class OptionsClicked(val view: View) : PlayerUiEvent
object SettingsClicked : PlayerUiEvent
object CastClicked : PlayerUiEvent
object BackClicked : PlayerUiEvent
data class InfoClicked(val view: View) : PlayerUiEvent
object DetailsClicked : PlayerUiEvent
data class TooltipShown(val tooltip: Tooltip) : PlayerUiEvent
object TooltipsHidden : PlayerUiEvent
object SkipForwardClicked : PlayerUiEvent
object SkipBackwardClicked : PlayerUiEvent
object QualityMenuOpened : PlayerUiEvent
object QualityMenuClosed : PlayerUiEvent
data class LiveRestartToggled(val restart: Boolean, val isAllowed: Boolean) : PlayerUiEvent
object LiveUnavailable : PlayerUiEvent
object OfflineUnavailable : PlayerUiEvent
