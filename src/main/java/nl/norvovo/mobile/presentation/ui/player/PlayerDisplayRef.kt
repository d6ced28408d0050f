/*
 * Forwards each PlayerDisplay it is invoked with to PlayerFragment.onPlayerDisplay for the
 * fragment given at construction.
 */
package nl.norvovo.mobile.presentation.ui.player

import li.PlayerDisplay

internal class PlayerDisplayRef(private val receiver: PlayerFragment) : (PlayerDisplay) -> Unit {
    fun handlePlayerDisplay(display: PlayerDisplay) = PlayerFragment.onPlayerDisplay(receiver, display)

    override fun invoke(display: PlayerDisplay) = handlePlayerDisplay(display)
}
