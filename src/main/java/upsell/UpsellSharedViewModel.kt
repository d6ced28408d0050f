/*
 * Holds the upsell screens' navigation argument; fromBundle rebuilds it from the Bundle passed in.
 */
package upsell

import android.os.Bundle
import androidx.navigation.NavArgs

/** The navigation arguments of the upsell screens: the product to offer. */
data class UpsellSharedViewModel(
    val productId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpsellSharedViewModel {
            bundle.classLoader = UpsellSharedViewModel::class.java.classLoader
            // A missing key throws IllegalArgumentException, because the argument has no default
            // value.
            val productId = requireNotNull(bundle.getString("productId")) {
                "Required argument \"productId\" is missing and does not have an android:defaultValue"
            }
            return UpsellSharedViewModel(productId)
        }
    }
}
