/*
 * Wraps PlayerFragment.onContinueWatching as a no-argument ClickAction, holding the fragment
 * reference.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import b9.ClickAction

internal class OnContinueWatchingRef(
    private val fragment: PlayerFragment
) : ClickAction {
    override fun invoke() {
        fragment.onContinueWatching()
    }
}
