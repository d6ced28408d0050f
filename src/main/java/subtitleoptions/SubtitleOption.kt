package subtitleoptions

/** A row of the subtitle selector, as the player screen names it (its value is the track id). */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias SubtitleOption<T> = subtitles.SubtitleItem
