/*
 * Carries the navigation argument featureId and rebuilds it from a Bundle, throwing
 * IllegalArgumentException if the key is missing or holds null.
 */
package app.feedback

import android.os.Bundle
import androidx.navigation.NavArgs

data class UpsellPremiumFragmentArgs(val featureId: String) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UpsellPremiumFragmentArgs {
        bundle.classLoader = UpsellPremiumFragmentArgs::class.java.classLoader
        if (!bundle.containsKey("featureId")) {
            throw IllegalArgumentException("Required argument \"featureId\" is missing and does not have an android:defaultValue")
        }
        val string = bundle.getString("featureId")
        // A key that is present but holds null passes the containsKey check, so null is rejected
        // here.
        return UpsellPremiumFragmentArgs(string ?: throw IllegalArgumentException("Argument \"featureId\" is marked as non-null but was passed a null value."))
    }
  }
}
