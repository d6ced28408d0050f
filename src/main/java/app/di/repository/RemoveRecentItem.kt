package app.di.repository

import preferences.PreferencesRepository
import app.auth4.GetProfileIdUseCase
import result.unwrap

class RemoveRecentItem(
    private val getProfileId: GetProfileIdUseCase,
    private val repository: PreferencesRepository
) {
    /**
     * Blank or whitespace-only terms are ignored; others are stored trimmed, so " foo " and "foo"
     * match.
     */
    suspend fun removeRecentItem(searchTerm: String) {
        val trimmedSearchTerm = searchTerm.trim()
        if(trimmedSearchTerm.isEmpty()) {
            return
        }
        // Looked up only after the blank check, so blank input triggers no profile lookup.
        val profileId = getProfileId.execute().unwrap()
        val recentSearches = repository.getRecentSearches(profileId)

        // The list holds at most five terms and last() is evicted as the oldest, so it must be
        // ordered newest first; existing terms move to the front instead of duplicating.
        when {
            // Check if the searchTerm is already in the recentSearches
            recentSearches.any { it.searchTerm == trimmedSearchTerm }
            -> {
                // Remove and add the trimmedSearchTerm to set it as the most recent search
                repository.removeRecentSearch(profileId, trimmedSearchTerm)
                repository.addRecentSearch(profileId, trimmedSearchTerm)
            }
            // If the searchTerm is not in the recentSearches
            else -> {
                // Check if the recentSearches list is already at the limit
                if (recentSearches.size == 5) {
                    // Remove the oldest entry
                    repository.removeRecentSearch(profileId, recentSearches.last().searchTerm)
                }
                // Add the trimmedSearchTerm to the recentSearches
                repository.addRecentSearch(profileId, trimmedSearchTerm)
            }
        }
    }

    companion object
}
