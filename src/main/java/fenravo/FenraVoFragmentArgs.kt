/*
 * Turns a navigation argument Bundle into a typed object holding only featureId; fromBundle throws
 * IllegalArgumentException when the key is absent or maps to null.
 */
package fenravo

import android.os.Bundle
import androidx.navigation.NavArgs

data class FenraVoFragmentArgs(
  val featureId: String,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FenraVoFragmentArgs {
      // Sets this class's class loader on the bundle before any value is read.
      bundle.classLoader = FenraVoFragmentArgs::class.java.classLoader
      return if (bundle.containsKey("featureId")) {
        val featureId: String? = bundle.getString("featureId")
        if (featureId == null) {
          throw IllegalArgumentException(
            "Argument \"featureId\" is marked as non-null but was passed a null value."
          )
        } else {
          FenraVoFragmentArgs(
            featureId
          )
        }
      } else {
        throw IllegalArgumentException(
          "Required argument \"featureId\" is missing and does not have an android:defaultValue"
        )
      }
    }

  }
}
