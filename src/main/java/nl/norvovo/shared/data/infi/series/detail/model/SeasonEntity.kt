package nl.norvovo.shared.data.infi.series.detail.model

/**
 * Model for season in API.
 *
 * @param id String? - season identifier.
 * @param title String? - human-readable season title.
 * @param episodeCount Int? - number of episodes in that season.
 */
data class SeasonEntity(
    val id: String?,
    val title: String?,
    val episodeCount: Int?
)
