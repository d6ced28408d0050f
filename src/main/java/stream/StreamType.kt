package stream

/** The player's stream types, under the package the tablet guide imports them from. */
typealias StreamType = app.player5.StreamType
