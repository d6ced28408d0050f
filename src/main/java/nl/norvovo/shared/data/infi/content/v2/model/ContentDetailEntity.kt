/*
 * Holds one content item's detail: identity, text, duration, availability and broadcast times kept
 * as raw strings, genres, rating, image, tags, broadcasters, and references to its series and
 * season. Every field is nullable, so any reader must handle each value being absent.
 */
package nl.norvovo.shared.data.infi.content.v2.model

import nl.norvovo.shared.data.infi.series.detail.model.BroadcasterEntity
import nl.norvovo.shared.data.infi.series.detail.model.NicamRatingEntity
import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity

data class ContentDetailEntity(
    val type: String?,
    val id: String?,
    val contentProvider: String?,
    val title: String?,
    val description: String?,
    val durationInSeconds: Int?,
    val availableFrom: String?,
    val availableUntil: String?,
    val broadcastedAt: String?,
    val isLiveOnly: Boolean?,
    val genres: List<GenreEntity>?,
    val nicam: NicamRatingEntity?,
    val image: ImageUrlEntity?,
    val logoUrl: String?,
    val tags: List<String>?,
    val broadcasters: List<BroadcasterEntity>?,
    val series: DetailSeriesEntity?,
    val season: DetailSeasonEntity?
)
