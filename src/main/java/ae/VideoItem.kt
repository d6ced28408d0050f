package ae

/** One video of a list: what its row or tile shows, and the ids its clicks report. */
data class VideoItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val seriesId: String?,
    val imageUrl: String?,
    val duration: String,
    val isOnWatchlist: Boolean = false,
    val seriesTitle: String? = null,
    /** The content's kind ("Vod"), as the video overview reports a play. */
    val type: String? = null,
)
