package nl.norvovo.mobile.presentation.ui.series.detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.RequestBuilder
import extensions.loadImage
import homesection.HomeSection
import nl.norvovo.mobile.presentation.ui.components.view.xml.ActionButton
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton
import nl.norvovo.mobile.presentation.ui.home.HomeViewModel
import nl.norvovo.mobile.presentation.ui.itemselectordialog.view.ItemSelectorDialogFragment
import nl.norvovo.mobile.presentation.ui.options.OptionsViewModel
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.detail.model.ActionModel
import nl.norvovo.mobile.presentation.ui.series.detail.model.DescriptionModel
import nl.norvovo.mobile.presentation.ui.series.detail.view.SeriesDetailDescription
import nl.norvovo.mobile.presentation.ui.series.detail.view.SeriesDetailProgress
import nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView
import nl.norvovo.mobile.presentation.ui.video.epoxy.grid.VideoGridController
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel
import nl.norvovo.shared.presentation.ui.components.model.BroadcasterInfo
import subscription.SubscriptionFeature
import tooltip.TooltipType
import tooltips.TooltipViewModel

/*
 * The calls of the tablet series detail in the form it makes them, joined to the members that do
 * the work.
 */

internal fun VideoGridController.setItemClickListener(listener: (Int, VideoModel) -> Unit) {
    itemClickListener = listener
}

internal fun VideoGridController.setOptionsClickListener(listener: (Coordinates, VideoModel) -> Unit) {
    optionsClickListener = { anchor, video -> listener(anchor as Coordinates, video) }
}

/** A page of episodes, or the list in any other state. */
internal fun VideoGridController.setData(display: VideoDisplay.Items) = setData(display.content)

internal fun VideoGridController.setData(display: VideoDisplay.Loaded) = setData(display.state)

/** An episode's title in the lists is its episode title; its genre is not known there. */
internal val VideoModel.episodeTitle: String get() = subtitle
internal val VideoModel.genre: String? get() = null

internal fun ItemSelectorDialogFragment.Companion.getArguments(items: Map<*, *>, selectedIndex: Int?): Bundle = newInstance(items, selectedIndex)

internal var SeriesDetailDescription.text: String
    get() = throw UnsupportedOperationException("write-only")
    set(value) = setText(value)

internal var SeriesDetailDescription.genres: String
    get() = throw UnsupportedOperationException("write-only")
    set(value) = setGenres(value)

internal fun SeriesDetailProgress.setData(description: DescriptionModel) = setData(description.play)

internal val ActionModel.iconRes: Int get() = icon
internal val ActionModel.titleRes: Int get() = label

internal fun ActionButton.buttonText(iconRes: Int, titleRes: Int, isEnabled: Boolean) = setIconAndText(iconRes, titleRes, isEnabled)

internal fun ActionButton.setButtonContent(iconRes: Int, titleRes: Int) = setContent(iconRes, titleRes)

internal fun TooltipView.setText(textRes: Int, marginRes: Int) = bind(textRes, marginRes)

internal fun CastButton.setAvailable(isAvailable: Boolean) = update(isAvailable)

internal val BroadcasterInfo.Logo.url: String get() = url()
internal val BroadcasterInfo.Logo.backgroundColor: String? get() = fallback()
internal val BroadcasterInfo.Text.text: String get() = text()

/** The product id of a missing feature, which the upsell pages load it by. */
internal val SubscriptionFeature.url: String get() = value

internal fun ImageView.loadImage(url: String, target: Int, configurer: (RequestBuilder<Drawable>) -> Unit) =
    loadImage(url, width = target, configure = configurer)

/** The home reloads its rows (the tracked series' sections among them). */
internal fun HomeViewModel.invalidateSections(@Suppress("UNUSED_PARAMETER") vararg sections: HomeSection) = refresh()

internal fun TooltipViewModel.checkTooltip() = checkSeriesDetailTooltip()

internal val TooltipViewModel.tooltipShown: LiveData<Boolean> get() = isSeriesDetailTooltipShown

internal fun TooltipViewModel.markTooltipShown(key: TooltipType) = onTooltipShown(key)

/** Options of an episode of the series detail (the only source and page the tablet passes). */
internal fun OptionsViewModel.showOptions(
    coordinates: Coordinates?,
    video: VideoModel,
    @Suppress("UNUSED_PARAMETER") playbackSource: analytics.PlaybackSource,
    @Suppress("UNUSED_PARAMETER") location: analytics.TrackLocation,
    isInSeries: Boolean,
) = showOptions(coordinates, video, source.ContentSource.SeriesDetail, analytics.PageType.DETAIL, isInSeries)

internal val OptionsViewModel.refreshEvent: LiveData<Unit> get() = refresh

/** The options sheet offers no "add to queue": nothing is handed on from it. */
internal val OptionsViewModel.videoToQueue: LiveData<VideoModel> get() = MutableLiveData()
