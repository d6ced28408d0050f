/*
 * Holds a list of video items and an optional show-all callback.
 */
package app.video.model

data class VideoData(
    val items: List<DynamicVideoModel>,
    val onShowAllTileClicked: (() -> Unit)?,
)
