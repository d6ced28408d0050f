/*
 * Fetches subscriptions for a feature inside AuthGuard.authenticate. The repository call uses the
 * customer that the guard supplies, and the lambda ignores its second argument.
 */
package app.subscription

import app.auth4.AuthGuard
import app.auth4.AuthRequestB
import app.content.MissingSubscriptionFeature

class AuthenticatedSubscriptions(
    private val withAuthentication: AuthGuard,
    private val subscriptionRepository: SubscriptionRepository
) {

    suspend fun fetchSubscriptions(feature: MissingSubscriptionFeature) = withAuthentication.authenticate(AuthRequestB {
        customer, _ -> subscriptionRepository.getSubscriptions(customer, feature)
    })

}
