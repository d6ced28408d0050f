package subtitles

/** A subtitle track of the sheets, under the name the tablet subtitle sheet uses. */
typealias SubtitleOption = SubtitleItem
