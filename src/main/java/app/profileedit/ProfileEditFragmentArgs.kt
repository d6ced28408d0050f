/*
 * Rebuilds the single required argument, profileId, from a navigation Bundle, and fails with
 * IllegalArgumentException when the key is absent or maps to null.
 */
package app.profileedit

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProfileEditFragmentArgs(
    val profileId: String
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileEditFragmentArgs {
            // Sets the Bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = app.profileedit.ProfileEditFragmentArgs::class.java.classLoader
            val __profileId : String?
            if (bundle.containsKey("profileId")) {
                __profileId = bundle.getString("profileId")
                // A key that is present but holds null fails here, with its own message.
                requireNotNull(__profileId) {
                    "Argument \"profileId\" is marked as non-null but was passed a null value."
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"profileId\" is missing and does not have an android:defaultValue"
                )
            }
            return ProfileEditFragmentArgs(__profileId)
        }
    }
}
