package source

/** Which play button started playback, under the name the series detail imports it by. */
typealias PlayAction = app.screen.PlayAction
