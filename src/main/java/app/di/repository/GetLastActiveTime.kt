/*
 * Returns the last active time straight from the preferences repository on each call.
 */
package app.di.repository

import preferences.PreferencesRepository

class GetLastActiveTime(private val preferencesRepository: PreferencesRepository) {

    fun getLastActive() = preferencesRepository.getLastActive()
}
