/*
 * Passes the given time straight to the repository's setLastOutageRetryClickTime, with no checks.
 */
package app.di.repository

import preferences.PreferencesRepository

class LastActiveSetter(
    private val preferencesRepository: PreferencesRepository
) {
    fun setLastActive(time: Long) {
        preferencesRepository.setLastOutageRetryClickTime(time)
    }
}
