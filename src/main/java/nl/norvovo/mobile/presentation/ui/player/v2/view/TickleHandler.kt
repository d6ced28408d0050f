/*
 * Wraps the tickler so that each invoke calls tickle once.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

import playback.PlayerTickler

internal class TickleHandler(
    private val tickler: PlayerTickler
) : () -> Unit {
    override fun invoke() {
        tickler.tickle()
    }
}
