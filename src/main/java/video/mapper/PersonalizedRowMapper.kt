package video.mapper

import app.content.VideoTile
import logging.Logger
import result.Result
import result.catch
import app.subscription.SubscriptionFeatureMapper
import nl.norvovo.shared.data.infi.shared.model.PersonalizedRowEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity

class PersonalizedRowMapper(
    private val videoTileMapper: VideoTileMapper,
    private val subscriptionFeatureMapper: SubscriptionFeatureMapper
) {

    suspend fun mapRow(entity: PersonalizedRowEntity): Result<List<VideoTile>> {
        // A tile that fails to map is logged and dropped, so one bad tile never fails the row.
        // Null data gives an empty list.
        val rows = entity.data.orEmpty().mapNotNull { mapVideoTile(it).getOrElse { exception ->
            Logger.error(exception, "Failed to map video tile")
            null
        } }
        return Result.success(rows)
    }

    /**
     * Failures here come back as a failed Result, which mapRow logs and skips.
     */
    private suspend fun mapVideoTile(entity: PersonalizedTileEntity): Result<VideoTile> = catch {
        val videoTile = entity.content.and<VideoTileEntity>()
        val missingSubscriptionFeature = entity.missingSubscriptionFeature?.let { subscriptionFeatureMapper.map(it) }
        videoTileMapper.mapVideoTile(videoTile, missingSubscriptionFeature)
    }
}
