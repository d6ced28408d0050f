/*
 * Renders a VideoDisplayState as Epoxy row models and accepts several input forms. Each setData
 * overload converts its input step by step and ends at TypedEpoxyController.setData, which
 * requests a rebuild. Loading becomes placeholders and Content becomes rows with one selected.
 * Scrolled becomes the same rows with an arrow at the edge of the scroll direction, and any other
 * state builds nothing.
 */
package nl.norvovo.mobile.presentation.ui.video.epoxy.row

import aa.optionsAnchor
import ae.VideoDisplayState
import ae.VideoItem
import com.airbnb.epoxy.TypedEpoxyController
import episodes.EpisodesState
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay

class VideoRowController : TypedEpoxyController<VideoDisplayState>() {

	var itemClickListener: ((Int, VideoItem) -> Unit)? = null

	var optionsClickListener: ((Any?, VideoItem) -> Unit)? = null

	/**
	 * The property setter and this function would share one JVM signature, so the function gets
	 * its own JVM name.
	 */
	@JvmName("listenItemClicks")
	fun setItemClickListener(listener: (Int, VideoItem) -> Unit) {
		itemClickListener = listener
	}

	/** The options listener of the mobile player's episode list, which anchors the menu at the row's coordinates. */
	@JvmName("listenOptionsClicks")
	fun setOptionsClickListener(listener: (Coordinates, VideoItem) -> Unit) {
		// The wrapper replaces any earlier options listener. An anchor that is not Coordinates is
		// dropped, and the listener is then not called.
		optionsClickListener = { anchor, item -> (anchor as? Coordinates)?.let { listener(it, item) } }
	}

	/**
	 * Goes through toDisplay and the model.VideoDisplay overload before reaching
	 * VideoDisplayState.
	 */
	fun setData(state: EpisodesState) = setData(state.toDisplay())

	/** The tablet player's episodes dialog's list. */
	fun setData(display: model.VideoDisplay) = setData(display.toState())

	/** A video list in the tablet series detail's form ([VideoDisplay]) shown as its state. */
	fun setData(display: VideoDisplay) = when (display) {
		is VideoDisplay.Items -> setData(display.content)
		is VideoDisplay.Loaded -> setData(display.state)
		is VideoDisplay.Failed -> setData(VideoDisplayState.Error(display.notification))
	}

	fun buildSuccess(display: VideoDisplayState.Content) {
		// An empty list adds no rows, so a Scrolled state with no items shows only its arrow.
		if (display.items.isEmpty()) return
		for ((index, videoItem) in display.items.withIndex()) {
			videoRowItem {
				id(videoItem.id)
				item(videoItem)
				// At most one row matches. A selectedIndex of 2 highlights the third row, and an
				// index outside the list highlights none.
				selected(index == display.selectedIndex)
				onOptionsClick { view ->
					optionsClickListener?.invoke(view.optionsAnchor(), videoItem)
				}
				onItemClick { view ->
					itemClickListener?.invoke(index, videoItem)
				}
			}
		}
	}

	override fun buildModels(display: VideoDisplayState) {
		when (display) {
			is VideoDisplayState.Loading -> {
				repeat(display.count) { index ->
					videoRowPlaceholder {
						index(index)
					}
				}
			}
			is VideoDisplayState.Content -> {
				buildSuccess(display)
			}
			is VideoDisplayState.Scrolled -> {
				// An UP arrow is added before the rows and a DOWN arrow after them, so the arrow
				// sits at the edge the list scrolls toward. The direction is passed as its
				// ordinal.
				if (display.direction == VideoDisplayState.ScrollDirection.UP) {
					add(VideoRowArrowModel().apply { direction(display.direction.ordinal) })
				}
				buildSuccess(display.content)
				if (display.direction == VideoDisplayState.ScrollDirection.DOWN) {
					add(VideoRowArrowModel().apply { direction(display.direction.ordinal) })
				}
			}
			else -> {}
		}
	}
}
