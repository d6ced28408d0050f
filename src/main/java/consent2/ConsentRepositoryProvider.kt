package consent2

import consent.AdvertisementRepository
import consent.OneTrustRepository
import consentdata.AdvertisementDataRepository
import consentdata.OneTrustDataRepository

class ConsentRepositoryProvider {

    /**
     * Both methods return the given data repository itself, typed as its domain interface.
     */
    fun oneTrustRepository(oneTrustDataRepository: OneTrustDataRepository): OneTrustRepository =
        oneTrustDataRepository

    fun advertisementRepository(advertisementDataRepository: AdvertisementDataRepository): AdvertisementRepository =
        advertisementDataRepository
}
