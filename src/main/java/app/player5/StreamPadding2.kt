package app.player5

/** The start-position resolver names the stream's own padding [app.player.AssetPadding] so. */
typealias StreamPadding2 = app.player.AssetPadding
