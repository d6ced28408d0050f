package nl.norvovo.tv.presentation.ui.detail.model

/** What the detail screen shows (loading, the model, an update, a notice or an error screen): the detail's ContentState. */
typealias DetailModelDisplay = app.overview.model.ContentState
