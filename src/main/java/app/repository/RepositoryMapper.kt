/*
 * Returns the given WatchNextCleaner unchanged, typed as RepositoryContract.
 */
package app.repository

import domain.RepositoryContract
import watchnext.WatchNextCleaner

class RepositoryMapper {
    fun asRepository(repository: WatchNextCleaner): RepositoryContract = repository
}
