/*
 * Invoked as a function with a JSON string, it resolves the current profile id and passes both to
 * removeRecentSearch.
 */
package app.di.repository

import app.auth4.GetProfileIdUseCase
import preferences.PreferencesRepository
import result.unwrap

class ProfileValueWriter(
    private val getProfileId: GetProfileIdUseCase,
    private val repository: PreferencesRepository
) {

    suspend operator fun invoke(json: String) {
        val profileId1 = getProfileId.execute().unwrap()
        return repository.removeRecentSearch(profileId1, json)
    }
}
