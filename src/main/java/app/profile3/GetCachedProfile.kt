/*
 * Reads the current profile type from the auth cache and wraps it in a Result.
 */
package app.profile3

import app.auth3.AuthCache
import app.profile.ProfileType
import result.Result

class GetCachedProfile(
    private val authCache: AuthCache,
) {
    /**
     * JvmName keeps this getter from clashing on the JVM with the getCachedProfile() method, which
     * would otherwise share its name.
     */
    val cachedProfile: Result<ProfileType> @JvmName("cachedProfileValue") get() = getCachedProfile()

    fun getCachedProfile(): Result<ProfileType> {
        // A missing auth profile, profile or type each collapses to null and leads to a Failure.
        val cachedProfileType = authCache.getAuthProfile()
            ?.profile
            ?.type
        if (cachedProfileType != null) {
            return Result.success(cachedProfileType)
        } else {
            return Result.Failure(IllegalStateException("No profile in cache"))
        }
    }
}
