/*
 * Holds the loading-screen background type argument and rebuilds it from a Bundle. A missing key
 * fails the require check, and a null value throws IllegalArgumentException.
 */
package fragmentargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.norvovo.tv.presentation.ui.main.model.BackgroundType

data class LoadingFragmentArgs(
    val backgroundType: BackgroundType
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): LoadingFragmentArgs {
            // Set before any read so a parcelled BackgroundType can be resolved with this app's
            // class loader.
            bundle.classLoader = LoadingFragmentArgs::class.java.classLoader
            require(bundle.containsKey("backgroundType")) { "Required argument \"backgroundType\" is missing and does not have an android:defaultValue" }
            // This checks the declared class, not the stored value, so the branch taken is the
            // same for every bundle.
            if (Parcelable::class.java.isAssignableFrom(BackgroundType::class.java) ||
                Serializable::class.java.isAssignableFrom(BackgroundType::class.java)
            ) {
                return LoadingFragmentArgs(
                    backgroundType = bundle.get("backgroundType") as BackgroundType? ?: throw IllegalArgumentException("Argument \"backgroundType\" is marked as non-null but was passed a null value."),
                )
            } else {
                throw UnsupportedOperationException(BackgroundType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}
