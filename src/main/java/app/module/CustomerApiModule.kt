/*
 * Supplies the customer API client and binds the subscription repository interface to its
 * implementation.
 */
package app.module

import customer.CustomerApi
import account.SubscriptionRepository
import network.ApiServiceFactory
import subscription.SubscriptionRepositoryImpl

class CustomerApiModule {

    /**
     * Builds the client through the shared factory at a fixed base URL.
     */
    fun provideCustomerApi(
        apiFactory: ApiServiceFactory
    ): CustomerApi = apiFactory.createService(
        baseUrl = "https://api.customer.service.example/",
        service = CustomerApi::class)

    /**
     * Returns the given implementation unchanged, typed as the interface.
     */
    fun provideSubscriptionData(
        subscriptionDataRepository: SubscriptionRepositoryImpl
    ): SubscriptionRepository =
        subscriptionDataRepository
}
