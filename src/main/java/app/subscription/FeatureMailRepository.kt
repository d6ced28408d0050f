package app.subscription

import app.content.MissingSubscriptionFeature
import result.ApiResult
import result.Result

/** [SubscriptionRepository] over the customer service's [FeatureMailApi]; the token comes as the guard hands it on (a bearer header). */
class FeatureMailRepository(
    private val featureMailApi: FeatureMailApi,
) : SubscriptionRepository {

    override suspend fun getSubscriptions(bearerToken: String, feature: MissingSubscriptionFeature): ApiResult<Unit> =
        Result.safeApiCall {
            val response = featureMailApi.requestFeatureMail(bearerToken, feature.featureId)
            check(response.isSuccessful) { "Feature mail for ${feature.featureId} refused: ${response.code()}" }
        }
}
