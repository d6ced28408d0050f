package app.playback

/** The subtitle mappers name a subtitle track [Subtitles] in the singular. */
typealias Subtitle = Subtitles
