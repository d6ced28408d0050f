/*
 * Forwards each String it receives to the fragment's showSeasonSelectorTitle method.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

internal class SeasonSelectorTitleHandler(private val receiver: PlayerFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.showSeasonSelectorTitle(p1)
    }
}
