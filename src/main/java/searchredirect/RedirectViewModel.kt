package searchredirect

/** The choice between the two search screens, under the name the mobile search's redirect imports it by. */
typealias RedirectViewModel = app.search3.SearchTypeViewModel
