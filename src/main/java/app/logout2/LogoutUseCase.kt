/*
 * Clears Braze identity on logout. It calls logout on the repository when that repository reports
 * a user id, then erases the stored Braze user id if one is set.
 */
package app.logout2

import marketing.BrazeRepository
import preferences.PreferencesRepository

class LogoutUseCase(
    private val brazeRepository: BrazeRepository,
    private val preferencesRepository: PreferencesRepository,
) {
    fun execute() {
        if (brazeRepository.userId != null) {
            brazeRepository.logout()
        }

        if (preferencesRepository.getBrazeUserId() != null) {
            preferencesRepository.setBrazeUserId(brazeUserId = null)
        }
    }
}
