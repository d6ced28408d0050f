package tracking

/** The analytics view model under the name some mobile screens import it by. */
typealias AnalyticsViewModel = app.analytics5.AnalyticsViewModel
