/*
 * Function object that forwards each SeriesShortcutDisplay it is invoked with, unchanged, to the
 * owning PlayerFragment's onSeriesShortcutDisplay.
 */
package nl.norvovo.mobile.presentation.ui.player

import nl.norvovo.mobile.presentation.ui.player.model.SeriesShortcutDisplay

internal class SeriesShortcutDisplayHandler(private val fragment: PlayerFragment) : (SeriesShortcutDisplay) -> Unit {

  override fun invoke(seriesShortcutDisplay: SeriesShortcutDisplay) {
    fragment.onSeriesShortcutDisplay(seriesShortcutDisplay)
  }
}
