/*
 * Relays each SeriesShortcutDisplay to the fragment's onSeriesShortcutDisplay, exposing that
 * method as a single-argument function for callbacks.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.player.components.model.SeriesShortcutDisplay

internal class SeriesShortcutDisplayHandler(private val receiver: PlayerFragment) : (SeriesShortcutDisplay) -> Unit {
    override fun invoke(p1: SeriesShortcutDisplay) {
        receiver.onSeriesShortcutDisplay(p1)
    }
}
