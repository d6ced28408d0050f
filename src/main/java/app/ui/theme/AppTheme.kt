package app.ui.theme

/** The shared Compose theme under the names these callers import; see [app.theme.AppTheme]. */
typealias AppTheme = app.theme.AppTheme

typealias Styling = app.theme.AppTheme
