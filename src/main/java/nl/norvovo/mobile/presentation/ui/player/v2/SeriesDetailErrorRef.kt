/*
 * Accepts only the Error case of SeriesDetailDisplay and forwards it to the fragment's
 * series-detail error handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailDisplay

@Suppress("ktlint", "detekt")
internal class SeriesDetailErrorRef(
    private val fragment: PlayerFragment,
) : Function1<SeriesDetailDisplay.Error, Unit> {
    override fun invoke(p1: SeriesDetailDisplay.Error) {
        fragment.onSeriesDetailError(p1)
    }
}
