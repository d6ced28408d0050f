/*
 * Models one content item as a plain data holder in which every field is nullable, so callers must
 * handle any absent value.
 */
package nl.norvovo.shared.data.infi.content.v1.model

import nl.norvovo.shared.data.infi.series.detail.model.BroadcasterEntity
import nl.norvovo.shared.data.infi.series.detail.model.NicamRatingEntity
import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity
import nl.norvovo.shared.data.infi.shared.model.LogoUrlEntity

/**
 * Links to other models: assets carries the vod and epg variants, seriesId and seasonId tie the
 * item to its series, and adTag also appears on each EpgAssetEntity.
 */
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
