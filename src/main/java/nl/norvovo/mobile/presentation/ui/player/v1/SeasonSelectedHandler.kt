/*
 * Passes the Int it receives to SeasonSelectorViewModel.onSeasonSelected, so it targets the view
 * model directly rather than the fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import seasonselector.SeasonSelectorViewModel

internal class SeasonSelectedHandler(private val receiver: SeasonSelectorViewModel) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.onSeasonSelected(p1)
    }
}
