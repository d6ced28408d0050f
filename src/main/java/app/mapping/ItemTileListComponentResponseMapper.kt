/*
 * Maps an item-tile-list response entity to an ItemTileListComponent, taking the tiles from
 * PersonalizedTileMapper and pairing them with the entity's count. handleErrorBody, overridden
 * from ErrorBodyHandler, sends an untyped entity into the same mapping.
 */
package app.mapping

import api.response.ErrorBodyHandler
import api.response.ResponseMapper
import app.content.ItemTileListComponent
import app.di.mapping.ContentTypeMapper
import app.di.mapping.ErrorBodyMapper
import com.google.gson.Gson
import nl.norvovo.shared.data.infi.shared.model.ItemTileListComponentItemsResponseEntity
import result.Result
import result.getOrThrow

class ItemTileListComponentResponseMapper(
    responseMapper: ResponseMapper,
    errorBodyMapper: ErrorBodyMapper,
    gson: Gson,
    errorBodyTypeMapper: ContentTypeMapper,
    private val personalizedContentTileMapper: PersonalizedTileMapper
) : ErrorBodyHandler<ItemTileListComponent>(responseMapper, errorBodyMapper, gson, errorBodyTypeMapper) {

    override suspend fun handleErrorBody(entity: Any): Result<ItemTileListComponent> {
        // The cast throws ClassCastException if the entity is of any other type.
        return mapItemTileListResponse(entity as ItemTileListComponentItemsResponseEntity)
    }

    suspend fun mapItemTileListResponse(entity: ItemTileListComponentItemsResponseEntity): Result<ItemTileListComponent> {
        // A Failure from the tile mapper is returned unchanged, and getOrThrow is reached only on
        // Success.
        return when (val result = personalizedContentTileMapper.mapItemTileList(entity)) {
            is Result.Failure -> result
            is Result.Success -> Result.success(ItemTileListComponent(entity.count, result.getOrThrow()))
        }
    }
}
