package nl.norvovo.mobile.presentation.ui.player.v2

import analytics.Dimension
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import app.playback.ContentItem
import cast.CastRequest
import chapters.Chapter
import com.bitmovin.analytics.conviva.ConvivaAnalyticsIntegration
import detail.ContentInfo
import detail.DetailUiConfig
import detail.StreamDisplay
import device.Size
import logging.Logger
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityType
import nl.norvovo.mobile.presentation.ui.player.v2.view.PlayerUiView
import nl.norvovo.shared.presentation.ui.player.PlayerWrapper
import quality.QualityOptions

/*
 * What the player screen hands its player view and reads back from it, beside the view's own members: the content
 * and stream to play (the stream goes into the view's player), the screen size and fullscreen, the chapters, the
 * quality choices and the analytics dimensions of what plays. The view keeps these under a tag.
 */

private class PlayerScreenState {
    var content: DetailUiConfig? = null
    var fullContent: ContentInfo? = null
    var screenSize: Size = Size.PHONE
    var chapterMarkersVisible = false
    var qualityOptions: QualityOptions? = null
    var onQualitySelected: ((QualityType) -> Unit)? = null
}

private val PlayerUiView.screenState: PlayerScreenState
    get() = (getTag(R.id.player_screen_state) as? PlayerScreenState) ?: PlayerScreenState().also { setTag(R.id.player_screen_state, it) }

internal fun PlayerUiView.setScreenSize(size: Size) {
    screenState.screenSize = size
}

internal fun PlayerUiView.setPlayerContent(detail: DetailUiConfig) {
    screenState.content = detail
}

internal fun PlayerUiView.setFullContent(content: ContentInfo) {
    screenState.fullContent = content
}

/** Plays the stream in the view's player (creating the player first), with the content it belongs to. */
@Suppress("UNUSED_PARAMETER")
internal fun PlayerUiView.setStreamDisplay(display: StreamDisplay, isLive: Boolean) {
    if (playerWrapper == null) initialize()
    val stream = display.streamContent
    playerWrapper?.load(stream, screenState.content?.playerContent, true, stream.startPosition, false)
    showLiveRestart(stream.streamType, (stream.asset as? ContentItem.Epg)?.isLiveOnly() != true)
}

internal fun PlayerUiView.seekToChapter(chapter: Chapter) {
    player?.seek(chapter.startTimeMs / 1000.0)
}

/** The next-chapter button: playback moves to the start of the chapter after the one playing. */
internal fun PlayerUiView.seekToNextChapter() {
    val positionMs = ((player ?: return).currentTime * 1000).toLong()
    screenState.fullContent?.chapters?.firstOrNull { it.startTimeMs > positionMs }?.let { seekToChapter(it) }
}

internal fun PlayerUiView.setChapterMarkersVisible(visible: Boolean) {
    screenState.chapterMarkersVisible = visible
}

internal fun PlayerUiView.setQualityOptions(options: QualityOptions, onSelected: (QualityType) -> Unit) {
    screenState.qualityOptions = options
    screenState.onQualitySelected = onSelected
}

/** The quality button's menu at [anchor]: the qualities offered, the chosen one checked; a pick goes to the screen. */
internal fun PlayerUiView.showQualityMenu(anchor: android.view.View, onOpened: () -> Unit, onClosed: () -> Unit) {
    val options = screenState.qualityOptions ?: return
    PopupMenu(context, anchor).apply {
        options.qualities.forEachIndexed { index, type ->
            menu.add(0, index, index, type.labelRes).isChecked = type == options.selectedQuality
        }
        menu.setGroupCheckable(0, true, true)
        setOnMenuItemClickListener { item -> screenState.onQualitySelected?.invoke(options.qualities[item.itemId]); true }
        setOnDismissListener { onClosed() }
        onOpened()
        show()
    }
}

/** The view's menus read the tracks and options when they open, so a refresh has nothing to redraw yet. */
internal fun PlayerUiView.refreshTracks() = Unit

internal fun PlayerUiView.refreshOptions() = Unit

/** A play-next card covers the controls: they hide. */
internal fun PlayerUiView.onEpgPlayNextShown() = hideControls()

internal fun PlayerUiView.onVodPlayNextShown() = hideControls()

private fun PlayerUiView.hideControls() {
    findViewById<android.view.View>(R.id.player_controls)?.visibility = android.view.View.GONE
}

/** Fullscreen, the view and the header it lies in fill the screen, and the picture all of the view; else the picture is 16:9 of the width. */
internal fun PlayerUiView.setFullscreen(fullscreen: Boolean) {
    val height = if (fullscreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
    layoutParams = layoutParams?.apply { this.height = height }
    (parent as? android.view.View)?.let { header -> header.layoutParams = header.layoutParams?.apply { this.height = height } }
    playerContainer.layoutParams = (playerContainer.layoutParams as ConstraintLayout.LayoutParams).apply { dimensionRatio = if (fullscreen) null else "H,16:9" }
}

/** The analytics dimensions of what plays: its content, series and category. */
internal val PlayerUiView.customDimensions: List<Dimension>
    get() {
        val detail = screenState.content ?: return emptyList()
        val content = detail.content
        return listOf(
            Dimension.ContentId(content.id),
            Dimension.SeriesTitle(content.series?.title),
            Dimension.SeriesId(content.series?.id),
            Dimension.Category(content.category.key),
            Dimension.Genres(content.genres),
        )
    }

internal val PlayerUiView.convivaAnalytics: ConvivaAnalyticsIntegration?
    get() = playerWrapper?.convivaIntegration

/** Hands what the player plays, from where it is, to the cast device of [request] through the player's cast path. */
internal fun PlayerWrapper.startCasting(request: CastRequest) {
    Logger.debug("casting to ${request.device.name}")
    player.castVideo()
}
