package nl.norvovo.mobile.presentation.ui.series.detail

import nl.norvovo.mobile.presentation.ui.home.HomeViewModel
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesInfoModel
import nl.norvovo.mobile.presentation.ui.series.detail.view.SeriesDetailProgress
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel
import rows.HomeRowType

/*
 * The calls of the series detail screens in the form they make them, joined to the members that
 * do the work.
 */

internal fun SeriesDetailProgress.setData(info: SeriesInfoModel) = setData(info.play)

internal fun VideoRowController.setItemClickListener(listener: (Int, VideoModel) -> Unit) {
    itemClickListener = listener
}

internal fun VideoRowController.setOptionsClickListener(listener: (Coordinates, VideoModel) -> Unit) {
    optionsClickListener = { anchor, video -> listener(anchor as Coordinates, video) }
}

/** The home reloads its rows (the tracked series' rows among them). */
internal fun HomeViewModel.refreshRows(@Suppress("UNUSED_PARAMETER") vararg rows: HomeRowType) = refresh()
