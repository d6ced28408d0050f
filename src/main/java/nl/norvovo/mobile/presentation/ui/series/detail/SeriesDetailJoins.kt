package nl.norvovo.mobile.presentation.ui.series.detail

import android.graphics.drawable.Drawable
import androidx.navigation.NavController
import com.bumptech.glide.RequestBuilder
import imageloader.ImageConfig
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

/** Leaves the screen (the back button). */
internal fun NavController.Z() = navigateUp()

/** Glide: the header image fills its view, cropped to it. */
internal fun RequestBuilder<Drawable>.d(): RequestBuilder<Drawable> = centerCrop()

internal fun RequestBuilder<Drawable>.e0(config: ImageConfig): RequestBuilder<Drawable> = apply(config.options)

internal fun SeriesDetailProgress.setData(info: SeriesInfoModel) = setData(info.play)

internal fun VideoRowController.setItemClickListener(listener: (Int, VideoModel) -> Unit) {
    itemClickListener = listener
}

internal fun VideoRowController.setOptionsClickListener(listener: (Coordinates, VideoModel) -> Unit) {
    optionsClickListener = { anchor, video -> listener(anchor as Coordinates, video) }
}

/** The home reloads its rows (the tracked series' rows among them). */
internal fun HomeViewModel.refreshRows(@Suppress("UNUSED_PARAMETER") vararg rows: HomeRowType) = refresh()
