/*
 * Typed on the Error subtype of SeriesDetailDisplay only, this forwards those values to the
 * fragment's onSeriesDetailError.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailDisplay

internal class SeriesDetailErrorHandler(private val receiver: PlayerFragment) : (SeriesDetailDisplay.Error) -> Unit {
    override fun invoke(p1: SeriesDetailDisplay.Error) {
        receiver.onSeriesDetailError(p1)
    }
}
