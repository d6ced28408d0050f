package series

/** The series the series shortcut shows (and the player screen tracks clicks on). */
typealias TagModel = seriesdetails.SeriesDetail
