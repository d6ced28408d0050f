/*
 * Reads the two required navigation arguments, title and allowEdit, from a Bundle into an
 * immutable value, and throws IllegalArgumentException when either is absent.
 */
package app.profiles

import androidx.navigation.NavArgs
import android.os.Bundle

data class ProfilesFragmentArgs(
    val title: String,
    val allowEdit: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfilesFragmentArgs {
            // The class loader is set before any value is read, so values are unpacked with this
            // class's loader.
            bundle.classLoader = ProfilesFragmentArgs::class.java.classLoader
            val title: String
            val allowEdit: Boolean
            // A key that is present but holds a null string is rejected with its own message,
            // apart from a missing key.
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // This is checked after title, so a bundle missing both keys reports title.
            if (bundle.containsKey("allowEdit")) {
                allowEdit = bundle.getBoolean("allowEdit")
                return ProfilesFragmentArgs(title, allowEdit)
            } else {
                throw IllegalArgumentException("Required argument \"allowEdit\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
