package nl.norvovo.mobile.presentation.ui.home

import series.SeriesModel
import share.ShareViewModel

/**
 * Passes ShareViewModel.createDynamicLink for a SeriesModel as a function.
 */
internal class SeriesDynamicLinkFunction(private val receiver: ShareViewModel) :
    (SeriesModel) -> Unit {

    /**
     * Forwards the series unchanged; while this is held, its ShareViewModel stays reachable.
     */
    override fun invoke(p1: SeriesModel) = receiver.createDynamicLink(p1)
}
