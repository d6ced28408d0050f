/*
 * Turns a personalized row of series tiles into SeriesTile models. Each tile's content is
 * unwrapped, and its missing subscription feature is converted through EntityFactory. The pair is
 * then handed to SeriesTileMapper. A tile that fails is logged and dropped, so one bad tile never
 * fails the row.
 */
package app.tile.mapper

import app.content.SeriesTile
import app.entity.EntityFactory
import com.triple.broom.data.PreviousMapperError
import logging.Logger
import nl.norvovo.shared.data.infi.series.model.SeriesTileEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedRowEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity
import result.Result
import result.ResultUnwrapper

class PersonalizedRowMapper(
    private val seriesTileMapper: SeriesTileMapper,
    private val subscriptionFeatureMapper: EntityFactory,
) {

    fun mapRow(entity: PersonalizedRowEntity<SeriesTileEntity>): Result<List<SeriesTile>> {
        // Always a success; null data gives an empty list, and tile order is kept.
        return Result.success((entity.data ?: emptyList())
            .mapNotNull {
                when (val result = mapTile(it)) {
                    is Result.Failure -> {
                        Logger.error(result.error, "Failed to map series tile")
                        null
                    }
                    is Result.Success -> result.value
                }
            })
    }

    private fun mapTile(tile: PersonalizedTileEntity<SeriesTileEntity>): Result<SeriesTile> {
        return try {
            // A PreviousMapperError thrown while unwrapping or mapping becomes a Failure carrying
            // its error.
            val series = with(ResultUnwrapper) { tile.content.unwrap() } as SeriesTileEntity
            // Null when the tile names no missing feature.
            val subscriptionFeature = tile.missingSubscriptionFeature?.let {
                subscriptionFeatureMapper.createEntity(it)
            }
            seriesTileMapper.mapTile(series, subscriptionFeature)
        } catch (e: PreviousMapperError) {
            Result.failure(e.error)
        }
    }
}
