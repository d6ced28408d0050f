package app.mapping

import app.content.ContentTile
import app.content.MissingSubscriptionFeature
import app.entity.EntityFactory
import logging.Logger
import nl.norvovo.shared.data.infi.shared.model.ContentTileEntity
import nl.norvovo.shared.data.infi.shared.model.ItemTileListComponentItemsResponseEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedContentTileResponseEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity
import result.Result
import result.ResultUnwrapper.unwrap
import result.getOrThrow

class PersonalizedTileMapper(
    private val contentTileMapper: ContentTileMapper,
    private val subscriptionFeatureMapper: EntityFactory,
) {
    suspend fun mapItemTileList(entity: ItemTileListComponentItemsResponseEntity): Result<List<ContentTile>> {
        return mapTiles(entity.data)
    }

    suspend fun mapPersonalizedContentTiles(entity: PersonalizedContentTileResponseEntity): Result<List<ContentTile>> {
        return mapTiles(entity.data)
    }

    private suspend fun mapTile(entity: PersonalizedTileEntity<*>): Result<ContentTile> = Result.flatCatch {
        // A non-ContentTileEntity makes this cast throw; flatCatch turns that into a Failure, so
        // only this tile is skipped.
        val contentTile = entity.content.unwrap() as ContentTileEntity
        val subscriptionFeature: MissingSubscriptionFeature? =
            entity.missingSubscriptionFeature?.let { subscriptionFeatureMapper.createEntity(it) }
        // Absent analytics become an empty map, so the tile mapper never receives null.
        val analytics = entity.analytics ?: emptyMap()
        contentTileMapper.map(contentTile, subscriptionFeature, analytics)
    }

    // Tiles that fail to map are logged and left out of the result.
    private suspend fun mapTiles(list: List<PersonalizedTileEntity<*>>?): Result<List<ContentTile>> =
        Result.catch {
            (list.orEmpty()).mapNotNull { item ->
                val mappedItem = mapTile(item)
                when (mappedItem) {
                    is Result.Failure -> {
                        Logger.error(
                            throwable = mappedItem.exception,
                            message = "Failed to map content tile ${(item.content as ContentTileEntity?)?.id}, skipping..."
                        )
                        // Returning null lets mapNotNull drop the tile. A null list yields an
                        // empty success.
                        null
                    }
                    is Result.Success -> mappedItem.getOrThrow()
                }
            }
        }
}
