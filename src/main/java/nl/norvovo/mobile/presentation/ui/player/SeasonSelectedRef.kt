/*
 * Passes a selected season id directly to PlayerControls.onSeasonSelected rather than through the
 * fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

import ki.PlayerControls

internal class SeasonSelectedRef(private val receiver: PlayerControls) : (Int) -> Unit {
    fun handleSeasonSelected(seasonId: Int) = receiver.onSeasonSelected(seasonId)

    override fun invoke(seasonId: Int) = handleSeasonSelected(seasonId)
}
