/*
 * Each function stores the listener the video row gives on the VideoTileController property of the
 * same meaning, so the row can use setter calls. A null listener is passed on as null.
 */
package nl.norvovo.mobile.presentation.ui.video.view

import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.video.epoxy.tile.VideoTileController
import showall.ShowAllItem
import video.VideoModel

// The video row's controller's listeners, under the setter names the video row calls.

internal fun VideoTileController.setDeleteClickListener(listener: ((VideoModel) -> Unit)?) {
    deleteClickListener = listener
}

internal fun VideoTileController.setItemClickListener(listener: ((Int, VideoModel) -> Unit)?) {
    itemClickListener = listener
}

internal fun VideoTileController.setShowAllClickListener(listener: ((Int, ShowAllItem) -> Unit)?) {
    showAllClickListener = listener
}

/**
 * Unlike the series detail's joins, the options listener is stored as given, with no cast of its
 * anchor.
 */
internal fun VideoTileController.setOptionsClickListener(listener: ((Coordinates, VideoModel) -> Unit)?) {
    optionsClickListener = listener
}
