package events

import tooltips.Tooltip

/** A first-use tooltip the player view showed; the player screen marks it as shown. */
data class TooltipShown(val tooltip: Tooltip) : PlayerUiEvent
