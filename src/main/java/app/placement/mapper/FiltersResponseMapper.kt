/*
 * Maps a filters response body into a list of Filter values, keeping every entry that maps and
 * dropping the rest after logging them. The response mapper, error body mappers and Gson are only
 * handed on to the ErrorBodyHandler base.
 */
package app.placement.mapper

import api.response.ErrorBodyHandler
import api.response.ResponseMapper
import app.components.Filter
import app.di.mapping.ErrorBodyMapper
import app.di.mapping.ErrorBodyTypeMapper
import logging.Logger
import result.Result
import result.getOrNull
import com.google.gson.Gson
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.placement.v2.model.FiltersResponseEntity

class FiltersResponseMapper(
    responseMapper: ResponseMapper,
    errorBodyMapper: ErrorBodyMapper,
    gson: Gson,
    errorBodyTypeMapper: ErrorBodyTypeMapper,
    private val filterMapper: FilterMapper

) : ErrorBodyHandler<List<Filter>>(
    responseMapper,
    errorBodyMapper,
    gson,
    errorBodyTypeMapper
) {

    override suspend fun handleErrorBody(body: Any): Result<List<Filter>> {
        // The body is cast to FiltersResponseEntity and handed to mapFilters.
        return mapFilters(body as FiltersResponseEntity)
    }

    suspend fun mapFilters(data: FiltersResponseEntity): Result<List<Filter>> {

        try {

            // Null data gives an empty list, and a filter that fails to map is skipped, so the
            // result is a success even when no filter maps: with three filters and one that fails,
            // two are returned.
            val filters = data.data
                .orEmpty()
                .mapNotNull { entity ->

                    filterMapper.mapFilter(entity)
                        .doIfFailure {
                            Logger.error(
                                it,
                                "Failed to map filter ${entity.id}, skipping..."
                            )
                        }
                        .getOrNull()
                }

            return Result.success(filters)

        } catch (exception: PreviousMapperError) {
            return Result.failure(exception.error)
        }
    }
}
