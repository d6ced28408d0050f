package tags

/** The series rows' name for [app.showtag.ShowTagMapper]. */
typealias ShowTagMapper = app.showtag.ShowTagMapper
