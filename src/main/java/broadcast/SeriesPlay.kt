/*
 * Describes one playable episode: its numbering, text, rating and availability window, plus its
 * progress and duration in seconds and its play button state.
 */
package broadcast

data class SeriesPlay(
    val contentId: String,
    val formattedEpisodeNumbering: String,
    val title: String?,
    val description: String,
    val genres: List<ContentDetailGenreTag?>,
    val nicam: NicamRating?,
    val formattedAvailabilityWindow: String,
    val progressInSeconds: Int,
    val durationInSeconds: Int,
    val playButtonState: PlayButtonState,
)
