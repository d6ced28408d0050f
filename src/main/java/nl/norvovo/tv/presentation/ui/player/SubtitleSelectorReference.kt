/*
 * Sends the position and SelectorItem of a clicked subtitle entry to
 * PlayerFragment.onSubtitlesSelectorItemClicked.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.selector.model.SelectorItem

internal class SubtitleSelectorReference(private val receiver: PlayerFragment) : (Int, SelectorItem) -> Unit {
    override fun invoke(p1: Int, p2: SelectorItem) = receiver.onSubtitlesSelectorItemClicked(p1, p2)
}
