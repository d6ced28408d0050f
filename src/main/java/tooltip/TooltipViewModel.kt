package tooltip

/** The tooltip view model of the mobile screens, under the package the tablet guide imports it from. */
typealias TooltipViewModel = tooltips.TooltipViewModel
