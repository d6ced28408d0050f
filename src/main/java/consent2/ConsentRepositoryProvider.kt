package consent2

import adsources.AdvertisementIdSource as AdvertisementRepository
import adsources.TcfConsentSource as OneTrustRepository
import advertisement.AdvertisementInfoIdProvider as AdvertisementDataRepository
import advertisement.TcfConsentProvider as OneTrustDataRepository

class ConsentRepositoryProvider {

    /**
     * Both methods return the given data repository itself, typed as its domain interface.
     */
    internal fun oneTrustRepository(oneTrustDataRepository: OneTrustDataRepository): OneTrustRepository =
        oneTrustDataRepository

    internal fun advertisementRepository(advertisementDataRepository: AdvertisementDataRepository): AdvertisementRepository =
        advertisementDataRepository
}
