package tooltips

/** The screens' tooltips, under the name the tablet series detail imports them by. */
typealias TooltipKey = tooltip.TooltipType
