/*
 * Triggers an app config fetch by calling the repository's fetch with no arguments.
 */
package app.config2

class AppConfigFetcher(
    private val appConfigRepository: AppConfigRepository,
) {
    suspend fun fetch() {
        appConfigRepository.fetch()
    }
}
