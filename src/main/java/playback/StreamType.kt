package playback

/** The stream kinds of the app's player (VOD, LIVE, RESTART, REPLAY). */
typealias StreamType = app.player5.StreamType

