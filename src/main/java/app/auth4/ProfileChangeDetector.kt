package app.auth4

import app.auth3.AuthCache

/**
 * Detects when the profile ID changes in AuthCache.
 */
class ProfileChangeDetector(private val authCache: AuthCache) {
    private var lastProfileId: String? = null

    /**
     * Records the current profile at construction, so the next call returns true only after a real
     * change.
     */
    init {
        checkProfileChanged()
    }

    /**
     * Checks if the profile ID differs from the last checked one and remembers the new one.
     */
    fun checkProfileChanged(): Boolean {
        val newProfileId = authCache.getAuthProfile()?.profile?.id
        // A change to or from no profile (a null id) also counts.
        return if (newProfileId != lastProfileId) {
            lastProfileId = newProfileId
            true
        } else {
            false
        }
    }
}
