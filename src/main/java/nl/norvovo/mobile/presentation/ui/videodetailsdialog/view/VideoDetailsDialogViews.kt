package nl.norvovo.mobile.presentation.ui.videodetailsdialog.view

import android.view.View
import app.chapter.Chapter
import content.ShortcutItem
import detail.VideoDetails
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.components.view.xml.UpsellButtonView
import nl.norvovo.mobile.presentation.ui.home.HomeViewModel
import nl.norvovo.mobile.presentation.ui.player.components.chapter.ChaptersView
import nl.norvovo.mobile.presentation.ui.series.detail.model.ActionModel
import nl.norvovo.mobile.presentation.ui.series.view.SeriesShortcutView
import seriesdetails.SeriesDetail
import share.ShareViewModel
import shortcut.ShortcutSource
import subscription.SubscriptionFeature
import tabs.HomeTab
import extensions.setGone as setViewGone

// The members the video details dialog calls on the views and view models it shares with other
// screens, under the names it calls them by.

/** Hides (or shows) every view of the list. */
internal fun List<View>.setGone(gone: Boolean) = forEach { it.setViewGone(gone) }

/** Whether the action is on (the content is on the watchlist). */
internal val ActionModel.isActive: Boolean get() = isTracked

/** The id the upsell pages load the plan by. */
internal fun SubscriptionFeature.id(): String = value

/** The upsell button's text; the button has no icon of its own. */
internal fun UpsellButtonView.setUpsell(title: String, @Suppress("UNUSED_PARAMETER") icon: Int?) = setTexts(title, null)

internal fun ChaptersView.setOnClick(listener: (Int, Chapter) -> Unit) {
    onClick = listener
}

/** Shares the video's link. */
internal fun ShareViewModel.share(details: VideoDetails) = shareVideo(details.content().contentId())

/**
 * The mobile home has no tabs: its watchlist is a row of the home page, which a reload brings up
 * to date.
 */
internal fun HomeViewModel.selectTab(@Suppress("UNUSED_PARAMETER") tab: HomeTab) = refresh()

internal fun SeriesShortcutView.setSeriesShortcut(item: ShortcutItem, source: ShortcutSource) {
    setTag(R.id.series_shortcut_item, item)
    bindDetails(SeriesDetail(item.id(), item.title(), item.imageUrl()), source.type)
}

/** The shortcut's tap hands on the series item it shows. */
internal fun SeriesShortcutView.setItemClickListener(listener: (ShortcutItem) -> Unit) {
    itemClickListener = { (getTag(R.id.series_shortcut_item) as? ShortcutItem)?.let(listener) }
}

internal fun SeriesShortcutView.showPlaceholder() = showLoading()
