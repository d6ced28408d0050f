package content.rows

/** This package's name for one placement row's loader. */
typealias SeriesRowPlacementItem = placement.SeriesRowPlacementItem
