/*
 * Fetches app config and forces a refresh unless the caller passes false.
 */
package app.config2

class AppConfigUseCase(
    private val appConfigRepository: AppConfigRepository,
) {
    suspend fun fetch(forceRefresh: Boolean = true) = appConfigRepository.fetch(forceRefresh)
}
