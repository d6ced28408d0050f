package analytics

/** The analytics view model and the TV player's dimensions under the names some screens import them by. */
typealias AnalyticsViewModel = app.analytics5.AnalyticsViewModel
typealias CustomDimension = app.analytics2.AnalyticsEventParams
