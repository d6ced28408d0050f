/*
 * Forwards the Boolean flag to PlayerFragment.onChapterTooltipShown as a plain function.
 */
package nl.norvovo.tv.presentation.ui.player

internal class ChapterTooltipShownReference(private val receiver: PlayerFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = receiver.onChapterTooltipShown(p1)
}
