package tooltipmodel

/** The tooltips shown once per profile, under the name the series detail imports them by. */
typealias TooltipType = tooltip.TooltipType
