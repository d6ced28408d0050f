/*
 * Rebuilds the placement screen's navigation argument from a Bundle. fromBundle sets the class
 * loader first, then requires the placementData key, checks that PlacementConfig can live in a
 * bundle, and rejects a null value. Every successful call therefore returns args holding a
 * non-null config.
 */
package app.placement

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nl.norvovo.shared.presentation.ui.placement.v2.model.PlacementConfig
import androidx.navigation.NavArgs

data class PlacementFragmentArgs(
    val placementData: PlacementConfig
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlacementFragmentArgs {
            bundle.classLoader = PlacementFragmentArgs::class.java.classLoader
            // A missing key fails here, while a key that is present but maps to null passes this
            // check and is rejected after the read.
            if (!bundle.containsKey("placementData")) throw IllegalArgumentException("Required argument \"placementData\" is missing and does not have an android:defaultValue")
            val placementData : PlacementConfig?
            if (Parcelable::class.java.isAssignableFrom(PlacementConfig::class.java) || Serializable::class.java.isAssignableFrom(PlacementConfig::class.java)) {
                placementData = bundle.get("placementData") as PlacementConfig?
                if (placementData == null) throw IllegalArgumentException("Argument \"placementData\" is marked as non-null but was passed a null value.")
            } else throw UnsupportedOperationException(PlacementConfig::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            return PlacementFragmentArgs(placementData)
        }
    }
}
