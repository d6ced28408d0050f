/*
 * Builds the navigation action from the player screen to the video details dialog. Each read of
 * arguments creates a new Bundle that carries the PlayConfig under the key "playConfig".
 */
package app.ui.player

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.res.IdIds
import java.io.Serializable
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

public class PlayerFragmentDirections private constructor() {
  private data class ActionPlayerFragmentToVideoDetailsDialogFragment(
    public val playConfig: PlayConfig,
  ) : NavDirections {
    public override val actionId: Int = IdIds.action_player_fragment_to_video_details_dialog_fragment

    public override val arguments: Bundle
      @Suppress("CyclomaticComplexMethod")
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as a
        // Parcelable. A type that implements neither fails only when the arguments are read, not
        // when the action is created.
        if (Parcelable::class.java.isAssignableFrom(PlayConfig::class.java)) {
          result.putParcelable("playConfig", this.playConfig as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlayConfig::class.java)) {
          result.putSerializable("playConfig", this.playConfig as Serializable)
        } else {
          throw UnsupportedOperationException("${PlayConfig::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionToVideoDetails(playConfig: PlayConfig): NavDirections =
        ActionPlayerFragmentToVideoDetailsDialogFragment(playConfig)
  }
}
