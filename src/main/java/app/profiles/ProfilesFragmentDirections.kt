/*
 * Builds the navigation action from the profiles screen to profile editing and packs the profile
 * id into that action's argument Bundle.
 */
package app.profiles

import androidx.navigation.NavDirections
import android.os.Bundle
import app.res.IdIds

abstract class ProfilesFragmentDirections private constructor() {
    companion object {
        fun actionToProfileEdit(profileId: String): NavDirections =
            ActionToProfileEdit(profileId = profileId)
    }

    private class ActionToProfileEdit(val profileId: String) : NavDirections {
        override val actionId: Int = IdIds.action_profilesFragment_to_profileEditFragment

        /**
         * A new Bundle with the single key "profileId" is built on each read.
         */
        override val arguments: Bundle
            get() {
            val result = Bundle()
            result.putString("profileId", this.profileId)
            return result
        }

        /**
         * Two actions are equal exactly when their profile ids match, which agrees with hashCode,
         * since actionId is the same for every instance.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ActionToProfileEdit -> false
            profileId == other.profileId -> true
            else -> false
        }

        override fun hashCode(): Int = profileId.hashCode()

        override fun toString(): String =
            "ActionProfilesFragmentToProfileEditFragment(profileId=$profileId)"
    }
}
