/*
 * Gives an item limit chosen by the cached profile type, readable as a property or through a
 * method.
 */
package app.row

import app.profile.ProfileType
import app.profile3.GetCachedProfile
import result.getOrNull

class ProfileLimitProvider(
    private val getProfileType: GetCachedProfile,
) {

    /**
     * Without the rename, the property's getter would clash with getLimit() on the JVM.
     */
    @get:JvmName("getLimitValue")
    val limit: Int get() = getLimit()

    // Every profile type currently gets the same limit.
    fun getLimit(): Int {
        // A null from getOrNull falls to the else branch and also gives 50.
        return when (getProfileType.getCachedProfile().getOrNull<ProfileType>()) {
            ProfileType.CHILD_YOUNG -> 50
            else -> 50
        }
    }
}
