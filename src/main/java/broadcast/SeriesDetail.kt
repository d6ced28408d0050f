/*
 * Holds series detail data: text, artwork, genres, start year, broadcasters and seasons. It also
 * records which season is current and any subscription feature the viewer lacks. Genre entries may
 * be null.
 */
package broadcast

import app.content.LogoUrl
import app.content.MissingSubscriptionFeature

data class SeriesDetail(
    val id: String,
    val title: String,
    val description: String,
    val image: String,
    val portraitImage: String?,
    val logo: LogoUrl,
    val genres: List<ContentDetailGenreTag?>,
    val startYear: Int?,
    val isSeasonSelectorEnabled: Boolean,
    val seasons: List<Season>,
    val currentSeasonId: String,
    val missingSubscriptionFeature: MissingSubscriptionFeature?,
    val broadcasters: List<Broadcaster>,
)
