package app.broadcast

import app.content.ChannelType

/**
 * Text and either icon may be null; colours and background are always given.
 */
data class TagDisplay(
    val type: ChannelType,
    val text: String?,
    val textColor: Int,
    val tagStyle: Layout,
    val alignment: Side,
    val iconLeft: Int?,
    val iconRight: Int?,
    val background: Int,
) {
    companion object {
        /** The view type of a series card among the v2 search's results (ContentSeriesModel). */
        const val INITIAL = 1
    }
}
