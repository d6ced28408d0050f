/*
 * Returns the current profile's recent searches, found through the resolved profile id, either as
 * the repository's own list or as a copy.
 */
package app.di.repository

import preferences.PreferencesRepository
import app.auth4.GetProfileIdUseCase
import app.search.model.RecentSearchItem
import result.unwrap

class GetProfileItems(
    private val getProfileId: GetProfileIdUseCase,
    private val repository: PreferencesRepository
) {
    suspend fun getProfileItems(shouldCopy: Boolean): List<RecentSearchItem> {
        val profileId = getProfileId.execute().unwrap()
        val preferenceList = repository.getRecentSearches(profileId)

        // With shouldCopy true, toList builds a separate list, so later changes to the
        // repository's list don't show through; with false the caller gets the repository's list
        // object itself.
        return if (shouldCopy) {
            preferenceList.toList()
        } else {
            preferenceList
        }
    }
}
