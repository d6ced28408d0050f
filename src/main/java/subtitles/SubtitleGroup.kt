package subtitles

/**
 * What the subtitle selector shows: its heading and the rows under it, in order.
 */
data class SubtitleGroup(
    val title: String,
    val items: List<SubtitleItem>
)
