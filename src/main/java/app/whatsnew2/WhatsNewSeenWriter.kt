/*
 * Saves the ids of every item in all as the seen list, not just the ids in show.
 */
package app.whatsnew2

import preferences.PreferencesRepository
import app.whatsnew.WhatsNew

class WhatsNewSeenWriter(private val preferencesRepository: PreferencesRepository) {
    suspend fun saveSeenItems(value: WhatsNew) {
        preferencesRepository.setWhatsNewShownIds(value.all.map { it.id })
    }
}
