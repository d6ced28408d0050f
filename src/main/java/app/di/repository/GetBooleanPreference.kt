/*
 * Exposes the stored player zoom flag, read from the repository on each property access.
 */
package app.di.repository

import preferences.PreferencesRepository

class GetBooleanPreference(private val preferencesRepository: PreferencesRepository) {

    val booleanPreference: Boolean
        get() = preferencesRepository.isPlayerZoomedIn()
}
