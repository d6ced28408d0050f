package theme

/** The shared Compose theme under the name these callers import; see [app.theme.AppTheme]. */
typealias AppTheme = app.theme.AppTheme
