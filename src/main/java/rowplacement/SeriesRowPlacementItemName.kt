package rowplacement

/** This package's name for one placement row's loader. */
typealias SeriesRowPlacementItem = placement.SeriesRowPlacementItem
