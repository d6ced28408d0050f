package app.epg.data

import W8.Y_2
import datasource.EpgLocationsDataSource
import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.epg.mapping.ReferenceLocationsMapper
import app.extensions.suspendCalling
import remote.EpgApi
import kotlinx.coroutines.withContext
import common.Result
import nl.norvovo.shared.data.infi.epg.model.EpgLocationsByChannelEntity

/**
 * EpgLocationsRepository
 *
 * Uses the epg api to request and map locations.
 */
class EpgLocationsRepository(
    private val epgApi: EpgApi,
    private val responseMapper: ResponseMapper,
    private val epgLocationsBeforeAndAfterMapper: ReferenceLocationsMapper,
    private val apiAppInfo: ApiAppInfo
) : EpgLocationsDataSource {

    override suspend fun fetchLocations(path: String, epgId: String): Result {
        val result = Result.suspendCalling {
            epgApi.requestLocations(
                path, apiAppInfo.appId, apiAppInfo.platform, apiAppInfo.osVersion,
                apiAppInfo.model, apiAppInfo.locale, apiAppInfo.manufacturer, epgId
            )
        }

        // A request Failure returns here, before any context switch; only a successful body
        // reaches the mapping step.
        val responseBody = when (result) {
            is Result.Success -> result.value
            is Result.Failure -> return result
        }

        // Both response mapping and reference-location mapping run inside the context from
        // Y_2.b(); withContext hands the result back in the caller's context.
        return withContext(Y_2.b()) {
            val responseMapperResult = responseMapper.mapResponse<EpgLocationsByChannelEntity>(responseBody)
            // A mapping Failure is returned as is; on success epgId is passed to the mapper along
            // with the parsed entity.
            when(responseMapperResult) {
                is Result.Success -> this@EpgLocationsRepository.epgLocationsBeforeAndAfterMapper.mapReferenceLocations(
                    epgId,
                    responseMapperResult.value
                )
                is Result.Failure -> responseMapperResult
            }
        }
    }
}
