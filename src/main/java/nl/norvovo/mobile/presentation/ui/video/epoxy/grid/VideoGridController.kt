/*
 * Turns a VideoDisplayState into Epoxy grid models. Loading becomes numbered placeholders, and
 * Content becomes one item model per video, wired to the two optional listeners. Any other state
 * builds no models.
 */
package nl.norvovo.mobile.presentation.ui.video.epoxy.grid

import aa.optionsAnchor
import ae.VideoDisplayState
import ae.VideoItem
import com.airbnb.epoxy.TypedEpoxyController

class VideoGridController : TypedEpoxyController<VideoDisplayState>() {

	var itemClickListener: ((Int, VideoItem) -> Unit)? = null

	var optionsClickListener: ((Any?, VideoItem) -> Unit)? = null

	private fun showContent(content: VideoDisplayState.Content) {
		content.items.forEachIndexed { index, videoItem ->
			videoGridItem {
				id(videoItem.id)
				item(videoItem)
				// The listeners are read when a click happens, not when the model is built, so a
				// listener set after a build still takes effect. The index passed on item clicks
				// is the video's position in content.items.
				onOptionsClick { view ->
					optionsClickListener?.invoke(view.optionsAnchor(), videoItem)
				}
				onItemClick { view ->
					itemClickListener?.invoke(index, videoItem)
				}
			}
		}
	}

	private fun showLoading(loading: VideoDisplayState.Loading) {
		repeat(loading.count) { index ->
			videoGridPlaceholder {
				index(index)
			}
		}
	}

	override fun buildModels(display: VideoDisplayState) {
		if (display is VideoDisplayState.Loading) {
			showLoading(display)
		} else if (display is VideoDisplayState.Content) {
			showContent(display)
		}
	}
}
