/*
 * Supplies dependencies: two methods create API services from the factory, for versions 7 and 8 of
 * the same base address. The rest return the repository they receive, typed as the cache or
 * provider interface that callers request.
 */
package app.di4

import app.customer.cache.CustomerDataCache
import app.customer.cache.PinCache
import app.customer.api.CustomerService
import app.customer.api.PinService
import customer.CustomerRepository
import customer.PinRepository
import network.ApiServiceFactory
import nl.norvovo.shared.data.infi.customer.cache.CustomerCacheDataRepository
import nl.norvovo.shared.data.infi.customer.cache.CustomerCacheProvider
import nl.norvovo.shared.data.infi.epg.cache.EpgCacheProvider
import nl.norvovo.shared.data.infi.epg.cache.EpgLocationsByChannelCacheDataRepository

class RepositoryModule {
  /**
   * String.format inserts the version into the path, so CustomerService is created against the
   * version 7 base.
   */
  fun provideApiV7(apiFactory: ApiServiceFactory): CustomerService =
    apiFactory.createService(String.format("https://api.streaming.example/v%s/", 7), CustomerService::class)

  fun provideCustomerCache(customerCacheDataRepository: CustomerCacheDataRepository): CustomerCacheProvider =
    customerCacheDataRepository

  /**
   * The given PinRepository is returned as a PinCache, which compiles only because PinRepository
   * is a PinCache subtype; the other pass-through providers rely on the same relation.
   */
  fun providePinCache(customerPinDataRepository: PinRepository): PinCache = customerPinDataRepository

  fun provideCustomerDataCache(customerDataRepository: CustomerRepository): CustomerDataCache =
    customerDataRepository

  fun provideEpgLocationsCache(
    epgLocationsByChannelCacheDataRepository: EpgLocationsByChannelCacheDataRepository,
  ): EpgCacheProvider =
    epgLocationsByChannelCacheDataRepository

  /**
   * Same pattern as provideApiV7; the two differ only in the version number and the service type.
   */
  fun provideApiV8(apiFactory: ApiServiceFactory): PinService =
    apiFactory.createService(String.format("https://api.streaming.example/v%s/", 8), PinService::class)
}
