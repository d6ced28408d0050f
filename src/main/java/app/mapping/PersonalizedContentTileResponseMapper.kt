/*
 * Maps a personalized content tile response entity to a Result holding a list of ContentTile by
 * handing it wholly to PersonalizedTileMapper. handleErrorBody, overridden from ErrorBodyHandler,
 * casts an untyped entity and takes the same path.
 */
package app.mapping

import api.response.ErrorBodyHandler
import api.response.ResponseMapper
import app.content.ContentTile
import app.di.mapping.ContentTypeMapper
import app.di.mapping.ErrorBodyMapper
import com.google.gson.Gson
import nl.norvovo.shared.data.infi.shared.model.PersonalizedContentTileResponseEntity
import result.Result

class PersonalizedContentTileResponseMapper(
    responseMapper: ResponseMapper,
    errorBodyMapper: ErrorBodyMapper,
    gson: Gson,
    errorBodyTypeMapper: ContentTypeMapper,
    private val personalizedContentTileMapper: PersonalizedTileMapper
) : ErrorBodyHandler<List<ContentTile>>(responseMapper, errorBodyMapper, gson, errorBodyTypeMapper) {

    override suspend fun handleErrorBody(entity: Any): Result<List<ContentTile>> {
        // Any entity that is not a PersonalizedContentTileResponseEntity makes this cast throw
        // ClassCastException.
        return mapContentTileResponse(entity as PersonalizedContentTileResponseEntity)
    }

    suspend fun mapContentTileResponse(entity: PersonalizedContentTileResponseEntity): Result<List<ContentTile>> {
        // The mapper's Result, Failure included, is returned as is.
        return personalizedContentTileMapper.mapPersonalizedContentTiles(entity)
    }
}
