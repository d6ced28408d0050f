/*
 * Fetches the tariffs for a subscription id and passes along app and device details from
 * ApiAppInfo plus the feature id. safeApiCall turns call errors into a Result.Failure, and a
 * successful response is mapped through ResponseMapper.
 */
package subscription

import apicall.safeApiCall
import api.response.ResponseMapper
import app.content.ApiAppInfo
import app.content.MissingSubscriptionFeature
import result.Result
import subscriptionapi.SubscriptionApi
import subscriptiondomain.SubscriptionRepository

class SubscriptionRepositoryImpl(
    private val subscriptionApi: SubscriptionApi,
    private val responseMapper: ResponseMapper,
    private val apiAppInfo: ApiAppInfo
) : SubscriptionRepository {
    override suspend fun fetchSubscription(
        id: String,
        missingSubscriptionFeature: MissingSubscriptionFeature
    ): Result<List<Tariff>, ApiError> {
        val response = Result.safeApiCall {
            subscriptionApi.fetchSubscription(
                tariffName = id,
                appName = apiAppInfo.appName,
                appVersion = apiAppInfo.appVersion,
                buildNumber = apiAppInfo.buildNumber,
                platform = apiAppInfo.platform,
                language = apiAppInfo.language,
                deviceType = apiAppInfo.deviceType,
                feature = missingSubscriptionFeature.featureId,
            )
        }
        // A failure is returned as it is. Only a success body goes through the mapper, which
        // produces the final result.
        return when (response) {
            is Result.Failure -> response
            is Result.Success -> responseMapper.mapResponse(response.value)
        }
    }

}
