package ads

import adsources.TcfConsentSource

class OneTrustProvider(private val oneTrustRepository: TcfConsentSource) {

    /**
     * Returns the stored consent string, empty when none is stored, and performs no caching here.
     */
    fun getDomainData(): String {
        return oneTrustRepository.getTcfConsentString().orEmpty()
    }
}
