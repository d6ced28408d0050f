package tracking

/** The analytics view model under the name the mobile search imports it by. */
typealias FeatureViewModel = app.analytics5.AnalyticsViewModel
