package liveonly

/** The live-only player's tooltip, one of the player's first-use tooltips. */
typealias LiveOnlyViewModel = tooltip.TooltipViewModel
