package content

/** The highlighted tile model's name for [app.playback.ContentType]. */
typealias ContentType = app.playback.ContentType
