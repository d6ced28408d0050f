/*
 * Holds a video model together with its watch list flag and click callbacks.
 */
package app.video.model

import app.model.VideoModel

data class DynamicVideoModel(
    val videoModel: VideoModel,
    val isWatchListItem: Boolean,
    val onItemClicked: () -> Unit,
    val onItemLongClicked: (() -> Unit)?,
)
