/*
 * Refreshes recommendations by calling clean on the repository and suspends until that call
 * returns.
 */
package app.recommendation

import domain.RepositoryContract

class RecommendationSync(
    private val recommendationRepository: RepositoryContract
) {

    suspend fun refresh() {
        recommendationRepository.clean()
    }
}
