/*
 * Rebuilds the player screen's navigation arguments from a Bundle. playConfig is required and must
 * not be null, while shouldOpenDetails defaults to true when its key is absent.
 */
package app.ui.player

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

data class PlayerFragmentArgs(
    val playConfig: PlayConfig,
    val shouldOpenDetails: Boolean = true,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerFragmentArgs {
            // The class loader is set before reading so that a parcelled PlayConfig can be
            // unmarshalled with this app's classes.
            bundle.classLoader = PlayerFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("playConfig")) {
                throw IllegalArgumentException("Required argument \"playConfig\" is missing and does not have an android:defaultValue")
            }

            // Both type branches read the same untyped value and cast it. A missing key was
            // already rejected above, so a null here means an explicit null value, which is
            // rejected too.
            val playConfig = when {
                Parcelable::class.java.isAssignableFrom(PlayConfig::class.java) -> bundle.get("playConfig") as PlayConfig?
                Serializable::class.java.isAssignableFrom(PlayConfig::class.java) -> bundle.get("playConfig") as PlayConfig?
                else -> throw UnsupportedOperationException("${PlayConfig::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } ?: throw IllegalArgumentException("Argument \"playConfig\" is marked as non-null but was passed a null value.")

            val shouldOpenDetails = when {
                bundle.containsKey("shouldOpenDetails") -> bundle.getBoolean("shouldOpenDetails")
                else -> true
            }
            return PlayerFragmentArgs(playConfig, shouldOpenDetails)
        }
    }
}
