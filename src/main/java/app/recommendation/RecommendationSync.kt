package app.recommendation

import recommendations.RepositoryContract

class RecommendationSync(
    private val recommendationRepository: RepositoryContract
) {

    /**
     * Any exception thrown by the repository refresh reaches the caller unchanged.
     */
    suspend fun refresh() {
        recommendationRepository.refresh()
    }
}
