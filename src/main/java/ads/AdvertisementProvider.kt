/*
 * Forwards each advertisement-ID request to the injected source as a suspending call.
 */
package ads

import adsources.AdvertisementIdSource

class AdvertisementProvider(
    private val advertisementRepository: AdvertisementIdSource
) {

    suspend fun fetchAdvertisement() = advertisementRepository.fetchAdvertisementInfoId()
}
