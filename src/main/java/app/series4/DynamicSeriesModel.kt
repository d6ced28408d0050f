/*
 * Pairs a series model with its click callback and an optional long-click callback.
 */
package app.series4

import ui.state.SeriesModel

data class DynamicSeriesModel(
    val seriesModel: SeriesModel,
    val onItemClicked: () -> Unit,
    val onItemLongClicked: (() -> Unit)?,
)
