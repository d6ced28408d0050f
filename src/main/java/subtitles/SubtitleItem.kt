package subtitles

/**
 * One row of the subtitle selector: the track id, the title shown and whether it is the chosen
 * track. A data class, so the selector finds an item again by equality.
 */
data class SubtitleItem(
    val id: String,
    val title: String,
    val isSelected: Boolean
) {
    /** The text the row shows, as the mobile player's subtitle sheet reads it. */
    val label: String get() = title
}
