package app.row

/** This package's name for one placement row's loader. */
typealias SeriesRowPlacementItem = placement.SeriesRowPlacementItem
