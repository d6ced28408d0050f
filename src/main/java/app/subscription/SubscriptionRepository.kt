package app.subscription

import app.content.MissingSubscriptionFeature
import result.ApiResult

/**
 * The subscription side of the upsell screens: asks the service to mail the signed-in customer
 * about the package that holds [feature].
 */
interface SubscriptionRepository {
    suspend fun getSubscriptions(bearerToken: String, feature: MissingSubscriptionFeature): ApiResult<Unit>
}
