/*
 * Turns a personalized row of video tiles into a list of VideoTile. Each tile goes to
 * VideoTileMapper together with its optional missing subscription feature. Tiles that fail are
 * logged and left out, so the row result is always a success.
 */
package video.mapper

import app.content.VideoTile
import logging.Logger
import result.Result
import app.mapping.flatCatch
import result.getOrElse
import app.subscription.SubscriptionFeatureMapper
import nl.norvovo.shared.data.infi.shared.model.PersonalizedRowEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity

class PersonalizedRowMapper(
    private val videoTileMapper: VideoTileMapper,
    private val subscriptionFeatureMapper: SubscriptionFeatureMapper
) {

    suspend fun mapRow(entity: PersonalizedRowEntity<VideoTileEntity>): Result<List<VideoTile>> {
        // A null data list gives an empty row, and the remaining tiles keep their order.
        val rows = entity.data.orEmpty().mapNotNull { mapVideoTile(it).getOrElse { exception ->
            Logger.error(exception, "Failed to map video tile")
            null
        } }
        return Result.success(rows)
    }

    private suspend fun mapVideoTile(entity: PersonalizedTileEntity<VideoTileEntity>): Result<VideoTile> = Result.flatCatch {
        val videoTile = entity.content.and<VideoTileEntity>()
        // The feature is converted only when the entity carries one; otherwise the tile gets null.
        val missingSubscriptionFeature = entity.missingSubscriptionFeature?.let { subscriptionFeatureMapper.createEntity(it) }
        videoTileMapper.mapVideoTile(videoTile, missingSubscriptionFeature)
    }
}
