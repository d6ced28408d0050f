/*
 * Fetches the current time from its repository, always passing false as the flag.
 */
package app.config2

class CurrentTimeFetcher(
    private val currentTimeRepository: CurrentTimeRepository,
) {
    suspend fun fetch() = currentTimeRepository.fetch(false)
}
