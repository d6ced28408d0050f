/*
 * Plain data holder for one playable series item with text, genres, rating, availability and
 * playback figures.
 */
package nl.norvovo.shared.data.infi.series.detail.model

/**
 * All fields are nullable.
 */
data class SeriesPlayEntity(
    val contentId: String?,
    val formattedEpisodeNumbering: String?,
    val title: String?,
    val description: String?,
    val genres: List<String>?,
    val nicam: NicamRatingEntity?,
    val formattedAvailabilityWindow: String?,
    val progressInSeconds: Int?,
    val durationInSeconds: Int?,
    val playButtonState: String?,
)
