package videotype

/** The editorial row's name for [app.playback.ContentType]. */
typealias ContentType = app.playback.ContentType
