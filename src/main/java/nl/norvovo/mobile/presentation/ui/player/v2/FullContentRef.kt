/*
 * Adapts the fragment's full-content handler to a one-argument function, passing each FullContent
 * value straight through.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.shared.domain.player.v2.model.FullContent

@Suppress("ktlint", "detekt")
internal class FullContentRef(
    private val fragment: PlayerFragment,
) : Function1<FullContent, Unit> {
    override fun invoke(p1: FullContent) {
        fragment.onFullContent(p1)
    }
}
