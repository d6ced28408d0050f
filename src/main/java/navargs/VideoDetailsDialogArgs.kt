/*
 * Reads the TV details dialog's PlayConfig back from its navigation bundle.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

/**
 * The TV video details dialog's argument: the player's play config, written under "playConfig" by
 * PlayerFragmentDirections.actionToVideoDetails.
 */
data class VideoDetailsDialogArgs(val requestArgs: PlayConfig) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoDetailsDialogArgs {
            // The class loader is set before getParcelable so that PlayConfig can be unparcelled;
            // a missing value throws IllegalArgumentException.
            bundle.classLoader = VideoDetailsDialogArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val playConfig = bundle.getParcelable<PlayConfig>("playConfig")
                ?: throw IllegalArgumentException("Required argument \"playConfig\" is missing")
            return VideoDetailsDialogArgs(playConfig)
        }
    }
}
