/*
 * Function object that hands each PlayConfig it is invoked with to the fragment's
 * onChannelSwitched.
 */
package nl.norvovo.mobile.presentation.ui.player

import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

internal class ChannelSwitchedHandler(private val fragment: PlayerFragment) : (PlayConfig) -> Unit {

  override fun invoke(playConfig: PlayConfig) {
    fragment.onChannelSwitched(playConfig)
  }
}
