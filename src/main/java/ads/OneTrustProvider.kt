package ads

import repository.OneTrustRepository

class OneTrustProvider(private val oneTrustRepository: OneTrustRepository) {

    /**
     * Returns the repository value unchanged and performs no caching here.
     */
    fun getDomainData(): String {
        return oneTrustRepository.getDomainData()
    }
}
