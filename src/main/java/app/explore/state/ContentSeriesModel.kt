/*
 * Card model pairing a series with a click callback, tagged with the view type TagDisplay.INITIAL.
 */
package app.explore.state

import app.broadcast.TagDisplay
import app.series.SeriesModel

data class ContentSeriesModel(
  val seriesModel: SeriesModel,
  val onItemClicked: () -> Unit
) : ContentCardItemModel {
  companion object {
    @JvmField
    val CONTENT_SERIES_VIEW_TYPE = TagDisplay.INITIAL
  }
}
