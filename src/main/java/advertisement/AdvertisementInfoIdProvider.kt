/*
 * Adapts an AdvertisingIdLoader to the AdvertisementIdSource interface, forwarding each fetch to
 * the loader's fetchAdvertisingId and returning its result, null included, unchanged.
 */
package advertisement

import adsources.AdvertisementIdSource
import ads.id.AdvertisingIdLoader

/**
 * Provides the advertising ID through the [AdvertisingIdLoader].
 * */
internal class AdvertisementInfoIdProvider(
  private val getAdvertisementInfoId: AdvertisingIdLoader
) : AdvertisementIdSource {

  override suspend fun fetchAdvertisementInfoId(): String? {
    return getAdvertisementInfoId.fetchAdvertisingId()
  }
}
