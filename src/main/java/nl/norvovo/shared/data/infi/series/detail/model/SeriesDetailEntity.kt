package nl.norvovo.shared.data.infi.series.detail.model

import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity
import nl.norvovo.shared.data.infi.shared.model.LogoUrlEntity

/**
 * Model representation in API for series detail.
 *
 * @param id String? - identifier.
 * @param title String? - series title.
 * @param description String? - series description.
 * @param image ImageUrlEntity? - series image.
 * @param logo LogoUrlEntity? - series logo.
 * @param genres List<String>? - series genre.
 * @param startYear Int? - start year.
 * @param isSeasonSelectorEnabled Boolean? - indicator for does series support different seasons.
 * @param seasons List<SeasonEntity>? - list of all series seasons.
 * @param currentSeasonId String? - identifier of current season.
 * @param broadcasters List<BroadcasterEntity>? - a list of all series broadcasters.
 */
data class SeriesDetailEntity(
    val id: String?,
    val title: String?,
    val description: String?,
    val image: ImageUrlEntity?,
    val logo: LogoUrlEntity?,
    val genres: List<String>?,
    val startYear: Int?,
    val isSeasonSelectorEnabled: Boolean?,
    val seasons: List<SeasonEntity>?,
    val currentSeasonId: String?,
    val broadcasters: List<BroadcasterEntity>?
)
