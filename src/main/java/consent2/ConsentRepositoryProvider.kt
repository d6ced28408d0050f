/*
 * Exposes the two given data providers under their source interfaces, returning each argument
 * unchanged so callers depend only on TcfConsentSource and AdvertisementIdSource.
 */
package consent2

import adsources.AdvertisementIdSource
import adsources.TcfConsentSource
import advertisement.AdvertisementInfoIdProvider
import advertisement.TcfConsentProvider

class ConsentRepositoryProvider {

    internal fun oneTrustRepository(oneTrustDataRepository: TcfConsentProvider): TcfConsentSource =
        oneTrustDataRepository

    internal fun advertisementRepository(advertisementDataRepository: AdvertisementInfoIdProvider): AdvertisementIdSource =
        advertisementDataRepository
}
