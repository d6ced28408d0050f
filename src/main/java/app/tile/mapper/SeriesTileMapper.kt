/*
 * Builds SeriesTile models from SeriesTileEntity data. It unwraps the required id and title, maps
 * image, logo and tag, and attaches any locked subscription feature. mapTile returns a Failure
 * instead of throwing when unwrapping raises PreviousMapperError. mapAll maps with no locked
 * feature and silently drops failures.
 */
package app.tile.mapper

import app.content.CacheDuration
import app.content.MissingSubscriptionFeature
import app.content.SeriesTile
import app.mapping.ImageUrlEntityMapper
import app.mapping.LogoUrlMapper
import app.timestamp.TimestampProvider
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.series.model.SeriesTileEntity
import result.Result
import result.getOrNull
import tag.TagTypeMapper
import result.ResultUnwrapper

class SeriesTileMapper constructor(
    private val imageUrlMapper: ImageUrlEntityMapper,
    private val logoUrlMapper: LogoUrlMapper,
    private val tagTypeMapper: TagTypeMapper,
    private val getLogoCacheSignature: TimestampProvider,
) {

    fun mapAll(entities: List<SeriesTileEntity>): List<SeriesTile> {
        // The result may be shorter than the input; the order of surviving tiles is kept.
        return entities.mapNotNull { mapTile(it, null).getOrNull() }
    }

    fun mapTile(
        entity: SeriesTileEntity,
        lockedFeature: MissingSubscriptionFeature?,
    ): Result<SeriesTile> {
        return try {
            with(ResultUnwrapper) {
                Result.success(
                    SeriesTile(
                        entity.id.unwrap(),
                        entity.title.unwrap(),
                        imageUrlMapper.mapImageUrls(entity.image),
                        logoUrlMapper.mapLogoUrl(entity.logo, getLogoCacheSignature.formatTimestamp(CacheDuration.ONE_WEEK)),
                        tagTypeMapper.mapTagType(entity.tag, lockedFeature),
                        entity.totalEpisodeCount,
                        lockedFeature,
                        emptyMap(),
                    )
                )
            }
        } catch (e: PreviousMapperError) {
            Result.failure(e.error)
        }
    }
}
