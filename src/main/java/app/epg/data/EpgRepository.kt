/*
 * Loads channel-location EPG data from the remote API and turns it into Result-wrapped domain
 * lists. Each method first maps the channel selection into path segments, then calls the API
 * inside Result.runCatchingSuspend with app and device fields from apiAppInfo. It then chains the
 * response mapping with flatMap. The class holds only its injected collaborators and no mutable
 * state.
 */
package app.epg.data

import app.content.ApiAppInfo
import app.epg.model2.ChannelSelection
import app.epg.model2.EpgLocationsByChannel
import epgdata.EpgLocationsByChannelRepository
import app.epg.mapping.ChannelPathListMapper
import app.epg.mapping.DateStringFormatter
import app.epg.mapping.EpgLocationsByChannelMapper
import app.epg.mapping.EpgResponseMapper
import api.response.ResponseMapper
import remote.EpgApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result
import result.flatMap
import result.runCatchingSuspend
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import org.threeten.bp.ZonedDateTime

class EpgRepository(
    private val epgApi: EpgApi,
    private val epgLocationsByChannelMapper: EpgLocationsByChannelMapper,
    private val channelPathMapper: ChannelPathListMapper,
    private val datePathMapper: DateStringFormatter,
    private val responseMapper: ResponseMapper,
    private val epgResponseMapper: EpgResponseMapper,
    private val apiAppInfo: ApiAppInfo,
) : EpgLocationsByChannelRepository {

    /**
     * The selection is mapped outside runCatchingSuspend, so an exception from channelPathMapper
     * reaches the caller unwrapped rather than as a failed Result.
     */
    override suspend fun loadLocationsByChannel(
        appKey: String,
        channelSelection: ChannelSelection,
        contentProviderId: ContentProviderId?,
        includeEpg: Boolean,
    ): Result<List<EpgLocationsByChannel>> {
        val channelPathList = channelPathMapper.mapChannelPathToList(channelSelection)
        return Result.runCatchingSuspend {
            // A null contentProviderId is sent as a null value rather than being omitted by this
            // code.
            epgApi.fetchEpg(
                appKey = appKey,
                platform = apiAppInfo.platform,
                brand = apiAppInfo.brand,
                model = apiAppInfo.model,
                osVersion = apiAppInfo.osVersion,
                appVersion = apiAppInfo.appVersion,
                language = apiAppInfo.locale,
                channelOrSelections = channelPathList,
                contentProviderId = contentProviderId?.value,
                includeEpg = includeEpg,
            )
        }.flatMap { responseBody ->
            // Parsing the response body happens off the calling thread
            withContext(Dispatchers.IO) {
                // There are two stages: the raw body becomes a model, and that model becomes the
                // location list. The second stage is reached only through flatMap on the first
                // stage's Result.
                responseMapper.mapResponse(responseBody).flatMap { model ->
                    epgLocationsByChannelMapper.map(model)
                }
            }
        }
    }

    /**
     * This method sends the same request fields plus a formatted date. Unlike
     * loadLocationsByChannel, it does not switch to Dispatchers.IO here, and it hands mapping to
     * epgResponseMapper with the same success mapper.
     */
    suspend fun loadEpgForDate(
        appKey: String,
        channelSelection: ChannelSelection,
        date: ZonedDateTime,
        includeA: Boolean,
        includeB: Boolean,
    ): Result<List<EpgLocationsByChannel>> {
        val channelPathList = channelPathMapper.mapChannelPathToList(channelSelection)
        // The date is formatted before the guarded call, so formatter exceptions also propagate
        // directly.
        val dateString = datePathMapper.formatDate(date)
        return Result.runCatchingSuspend {
            epgApi.fetchEpgForDate(
                appKey = appKey,
                platform = apiAppInfo.platform,
                brand = apiAppInfo.brand,
                model = apiAppInfo.model,
                osVersion = apiAppInfo.osVersion,
                appVersion = apiAppInfo.appVersion,
                language = apiAppInfo.locale,
                channelOrSelections = channelPathList,
                date = dateString,
                includeA = includeA,
                includeB = includeB,
            )
        }.flatMap { responseBody ->
            epgResponseMapper.mapResponse(
                response = responseBody,
                successBodyMapper = epgLocationsByChannelMapper::map,
            )
        }
    }
}
