package brivalia

/** The home screen's name for one placement row's loader. */
typealias RowLoader = placement.SeriesRowPlacementItem
