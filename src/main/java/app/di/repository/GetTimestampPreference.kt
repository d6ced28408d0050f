/*
 * Returns the stored time of the last outage retry click, read directly from preferences.
 */
package app.di.repository

import preferences.PreferencesRepository

class GetTimestampPreference(private val preferencesRepository: PreferencesRepository) {

    fun getTimestamp() = preferencesRepository.getLastOutageRetryClickTime()
}
