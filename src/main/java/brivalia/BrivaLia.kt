package brivalia

/** The home screen's name for one placement row's loader. */
typealias BrivaLia = placement.SeriesRowPlacementItem
