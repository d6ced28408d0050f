/*
 * Describes one content item as a plain data holder whose fields are all nullable, so any value
 * absent from the source becomes null instead of blocking construction. It groups descriptive
 * text, genres, tags, rating, images and logos, links to series and season, and nests the playable
 * assets and replacement data.
 */
package nl.norvovo.shared.data.infi.content.model

import nl.norvovo.shared.data.infi.series.detail.model.BroadcasterEntity
import nl.norvovo.shared.data.infi.series.detail.model.NicamRatingEntity
import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity
import nl.norvovo.shared.data.infi.shared.model.LogoUrlEntity

data class ContentDetailEntity(
    val id: String?,
    val assets: AssetsEntity?,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val formattedEpisodeNumbering: String?,
    val contentProvider: String?,
    val genres: List<String>?,
    val nicam: NicamRatingEntity?,
    val image: ImageUrlEntity?,
    val tags: List<String>?,
    val contentProviderLogo: LogoUrlEntity?,
    val seriesId: String?,
    val seasonId: String?,
    val vodReplacement: VodReplacementEntity?,
    val adTag: String?,
    val broadcasters: List<BroadcasterEntity>?,
    val seriesImage: ImageUrlEntity?,
)
