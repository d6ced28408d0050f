/*
 * Function object passing each SeriesDetailDisplay.Error it receives on to
 * PlayerFragment.onSeriesDetailError.
 */
package nl.norvovo.mobile.presentation.ui.player

import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailDisplay.Error

internal class SeriesDetailErrorHandler(private val fragment: PlayerFragment) : (Error) -> Unit {

  override fun invoke(error: Error) {
    fragment.onSeriesDetailError(error)
  }
}
