/*
 * Holds the error-screen navigation argument and rebuilds it from a Bundle. It throws instead of
 * returning a partial object when the "error" entry is missing, null or of an unsupported type.
 */
package fragmentargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.norvovo.tv.presentation.ui.main.model.ErrorData

data class ErrorFragmentArgs(
    val error: ErrorData
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorFragmentArgs {
            // Set before any read so a parcelled ErrorData can be resolved with this app's class
            // loader.
            bundle.classLoader = ErrorFragmentArgs::class.java.classLoader
            require(bundle.containsKey("error")) { "Required argument \"error\" is missing and does not have an android:defaultValue" }
            if (Parcelable::class.java.isAssignableFrom(ErrorData::class.java) ||
                Serializable::class.java.isAssignableFrom(ErrorData::class.java)
            ) {
                // If the stored value is not an ErrorData, the cast throws ClassCastException
                // before the null check runs.
                return ErrorFragmentArgs(
                    error = bundle.get("error") as ErrorData? ?: throw IllegalArgumentException("Argument \"error\" is marked as non-null but was passed a null value."),
                )
            } else {
                throw UnsupportedOperationException(ErrorData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}
