package domain

/** Stored data that can be wiped, such as the home screen's Watch Next row (WatchNextCleaner). */
interface RepositoryContract {

    suspend fun clean()
}
