package app.placement3

/** Held by the series rows' requirements (series.row.SeriesRowRequirements); no row reads a member of it. */
class ShowInfoSubtitleMapper
