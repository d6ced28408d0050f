/*
 * Identical to TickleHandler: each invoke calls the tickler's tickle once.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

import playback.PlayerTickler

internal class TickleRefHandler(
    private val tickler: PlayerTickler
) : () -> Unit {
    override fun invoke() {
        tickler.tickle()
    }
}
