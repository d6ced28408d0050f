/*
 * Fetches the EPG locations around one entry, identified by epgId, in three stages: one EPG API
 * request with the path, the app and device details and the epgId; parsing the body as
 * EpgLocationsByChannelEntity; and mapping it to the locations before and after that reference.
 * The request runs in the caller's coroutine context, while parsing and mapping run on
 * Dispatchers.IO.
 */
package app.epg.data

import epgdata.EpgLocationsBeforeAndAfterRepository
import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.epg.mapping.ReferenceLocationsMapper
import app.extensions.suspendCalling
import remote.EpgApi
import kotlinx.coroutines.withContext
import result.Result
import app.epg.model2.EpgLocationsBeforeAndAfter
import kotlinx.coroutines.Dispatchers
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
) : EpgLocationsBeforeAndAfterRepository {

    override suspend fun loadLocationsBeforeAndAfter(path: String, epgId: String): Result<EpgLocationsBeforeAndAfter> {
        val result = Result.suspendCalling {
            epgApi.requestLocations(
                path, apiAppInfo.appId, apiAppInfo.platform, apiAppInfo.osVersion,
                apiAppInfo.model, apiAppInfo.locale, apiAppInfo.manufacturer, epgId
            )
        }

        // A failed request returns here before any dispatcher switch, so no IO work is scheduled
        // for it.
        val responseBody = when (result) {
            is Result.Success -> result.value
            is Result.Failure -> return result
        }

        // Both response mapping and reference-location mapping run on Dispatchers.IO; withContext hands the result back in the caller's context.
        return withContext(Dispatchers.IO) {
            val responseMapperResult = responseMapper.parse<EpgLocationsByChannelEntity>(responseBody)
            // The mapper gets the same epgId that was requested. A parse Failure becomes the
            // block's result unchanged.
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
