package nl.norvovo.mobile.presentation.ui.video.epoxy.grid

import com.airbnb.epoxy.EpoxyController
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowItemModel_
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowPlaceholderModel_

/** Adds a video tile of a grid built by [block]: the row item's model in the grid tile's layout. */
inline fun EpoxyController.videoGridItem(block: VideoRowItemModel_.() -> Unit) {
    VideoRowItemModel_().apply { layout(R.layout.view_video_grid_item) }.apply(block).addTo(this)
}

inline fun EpoxyController.videoGridPlaceholder(block: VideoRowPlaceholderModel_.() -> Unit) {
    VideoRowPlaceholderModel_().apply(block).addTo(this)
}
