package ads

import adsources.TcfConsentSource as OneTrustRepository

class OneTrustProvider(private val oneTrustRepository: OneTrustRepository) {

    /**
     * Returns the stored consent string, empty when none is stored, and performs no caching here.
     */
    fun getDomainData(): String {
        return oneTrustRepository.getTcfConsentString().orEmpty()
    }
}
