/*
 * Loads the EPG channel list in three steps: one request to the EPG API carrying the path, the app
 * and device details from ApiAppInfo, an optional feature id and the personal flag; parsing the
 * body as EpgChannelsEntity; and mapping that entity to EpgChannel models. A step that yields a
 * Failure is returned unchanged, so later steps run only on success.
 */
package app.epg.data

import epgdata.EpgChannelRepository
import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.content.MissingSubscriptionFeature
import app.epg.mapping.PersonalizedEpgChannelMapper
import app.extensions.suspendCalling
import remote.EpgApi
import result.Result
import app.epg.model2.EpgChannel
import nl.norvovo.shared.data.infi.epg.model.EpgChannelsEntity

/**
 * EpgChannelsRepository
 *
 * Fetches the epg channels from the
 * backend api.
 */
class EpgChannelsRepository(
    private val epgApi: EpgApi,
    private val responseMapper: ResponseMapper,
    private val personalizedEpgChannelMapper: PersonalizedEpgChannelMapper,
    private val apiAppInfo: ApiAppInfo
) : EpgChannelRepository {

    override suspend fun loadChannels(
        path: String,
        missingSupportFeature: MissingSubscriptionFeature?,
        includePersonal: Boolean
    ): Result<List<EpgChannel>> {
        val result = Result.suspendCalling {
            // A null missingSupportFeature sends a null feature id through the safe call instead
            // of failing.
            epgApi.requestChannels(
                path,
                apiAppInfo.appId, apiAppInfo.platform, apiAppInfo.osVersion,
                apiAppInfo.model, apiAppInfo.locale, apiAppInfo.manufacturer,
                missingSupportFeature?.featureId, includePersonal
            )
        }
        val responseBody = when (result) {
            is Result.Success -> result.value
            is Result.Failure -> return result
        }

        val responseMapperResult = responseMapper.parse<EpgChannelsEntity>(responseBody)
        val channels = when (responseMapperResult) {
            is Result.Success -> responseMapperResult.value
            is Result.Failure -> return responseMapperResult
        }

        // The mapper's Result is returned as is, so a mapping failure also reaches the caller.
        return this.personalizedEpgChannelMapper.mapChannels(channels)
    }
}
