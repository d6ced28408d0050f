package tour

import android.content.SharedPreferences

/**
 * Remembers on the device whether the onboarding tour has been gone through.
 */
class OnboardingStore(private val preferences: SharedPreferences) {

    fun isDone(): Boolean = preferences.getBoolean(KEY_DONE, false)

    fun setDone() {
        preferences.edit().putBoolean(KEY_DONE, true).apply()
    }

    private companion object {
        const val KEY_DONE = "onboarding_done"
    }
}
