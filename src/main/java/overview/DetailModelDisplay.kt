package overview

/** What the detail overview shows: the detail's ContentState, as the overview's import names it. */
typealias DetailModelDisplay = app.overview.model.ContentState
