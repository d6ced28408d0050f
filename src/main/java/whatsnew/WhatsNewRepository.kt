/*
 * Fetches what's-new content for an id and turns it into the domain result in three steps: the API
 * call, generic response mapping, and what's-new mapping. The request carries the app's identity
 * and version details plus the audio features the device's OS supports.
 */
package whatsnew

import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.features.SurroundSoundFeatures
import app.features.WhatsNewMapper
import app.loading.suspendApiCatching
import device.DeviceOsProvider
import domain.WhatsNewSource
import network.WhatsNewApi
import result.Result

internal class WhatsNewRepository(
    private val whatsNewApi: WhatsNewApi,
    private val responseMapper: ResponseMapper,
    private val whatsNewMapper: WhatsNewMapper,
    private val apiAppInfo: ApiAppInfo,
    private val supportedFeaturesMapper: SurroundSoundFeatures,
    private val osProvider: DeviceOsProvider
) : WhatsNewSource {
    /**
     * A Failure from any step is returned unchanged, so whatsNewMapper runs only after the call
     * and the response mapping have both succeeded.
     */
    override suspend fun fetchWhatsNew(id: String) = when (val response = Result.suspendApiCatching {
        // Supported audio features are worked out for every request, from the operating system
        // reported at that moment.
        whatsNewApi.getWhatsNew(
            id = id,
            appId = apiAppInfo.appId,
            appVersion = apiAppInfo.appVersion,
            buildNumber = apiAppInfo.buildNumber,
            platform = apiAppInfo.platform,
            deviceType = apiAppInfo.deviceType,
            osVersion = apiAppInfo.osVersion,
            supportedAudioFeatures = supportedFeaturesMapper.getSupportedAudioFeatures(osProvider.operatingSystem())
        )
    }) {
        is Result.Failure -> response
        is Result.Success -> when (val entity = responseMapper.map(response.value)) {
            is Result.Failure -> entity
            is Result.Success -> whatsNewMapper.mapResponse(entity.value)
        }
    }
}
