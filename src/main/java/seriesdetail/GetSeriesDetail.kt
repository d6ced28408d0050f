package seriesdetail

/** A series' detail with the signed-in user's token (the detail view model's name for it). */
typealias GetSeriesDetail = usecases.GetSeriesDetail
