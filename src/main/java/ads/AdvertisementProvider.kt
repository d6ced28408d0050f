package ads

import adsources.AdvertisementIdSource as AdvertisementRepository

class AdvertisementProvider(
    private val advertisementRepository: AdvertisementRepository
) {

    /**
     * Delegates straight to the repository, with no caching or error handling at this layer.
     */
    suspend fun fetchAdvertisement() = advertisementRepository.fetchAdvertisementInfoId()
}
