/*
 * Passes a string to the fragment's showSeasonSelectorTitle method unchanged.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class SeasonSelectorTitleRef(
    private val fragment: PlayerFragment,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        fragment.showSeasonSelectorTitle(p1)
    }
}
