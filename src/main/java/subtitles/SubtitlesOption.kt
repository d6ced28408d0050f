package subtitles

/** The options menu's subtitle row: whether subtitles can be switched, and whether they are on. */
data class SubtitlesOption(
    val isAvailable: Boolean,
    val isEnabled: Boolean,
)

/** The name the options menu uses for its subtitle row. */
typealias SubtitleModel = SubtitlesOption
