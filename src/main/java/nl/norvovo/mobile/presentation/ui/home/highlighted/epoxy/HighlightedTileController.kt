/*
 * Turns a HighlightedDisplay into one horizontal Epoxy carousel, showing placeholder tiles while
 * loading and clickable tiles once content arrives. Both states use the same carousel id, spacing
 * and device-based visible count, so Epoxy diffs the switch as an update of one model. Clicks go
 * through itemClickListener, which is read when a tile is tapped.
 */
package nl.norvovo.mobile.presentation.ui.home.highlighted.epoxy

import android.content.Context
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.TypedEpoxyController
import device.DeviceType
import device.DeviceTypeResolver
import display.HighlightedDisplay
import extensions.addItems
import extensions.addLoadingItems
import extensions.carousel
import highlights.HighlightedTile
import res.R

class HighlightedTileController(private val context: Context) :
    TypedEpoxyController<HighlightedDisplay>() {

    var itemClickListener: ((Int, HighlightedTile) -> Unit)? = null

    override fun buildModels(display: HighlightedDisplay) {

        // Any display other than Loading or Content, such as an error, builds no models, leaving
        // the list empty.
        if (display is HighlightedDisplay.Loading) {
            carousel {
                id(HIGHLIGHTED_TILE_ID)
                // only the spacing between the items is set
                padding(
                    Carousel.Padding(
                        0, 0, 0, 0,
                        context.resources.getDimension(R.dimen.carousel_padding).toInt()
                    )
                )
                // A fractional count sizes tiles so part of the next one peeks in: 1.1 on a phone
                // shows one full tile plus a tenth of the next.
                numViewsToShowOnScreen(determineNumViewsToShowOnScreen())
                addLoadingItems(
                    display.items, { HighlightedTileLoadingViewModel_().id(it) }
                )
            }
        } else if (display is HighlightedDisplay.Content) {
            carousel {
                id(HIGHLIGHTED_TILE_ID)
                // only the spacing between the items is set
                padding(
                    Carousel.Padding(
                        0, 0, 0, 0,
                        context.resources.getDimension(R.dimen.carousel_padding).toInt()
                    )
                )
                numViewsToShowOnScreen(determineNumViewsToShowOnScreen())
                // Ids are list positions, so a tile keeps its id only while its index is
                // unchanged; the click lambda captures index and item for the listener.
                addItems(
                    display.items
                ) { index, item ->
                    HighlightedTileViewModel_()
                        .id(index)
                        .model(item)
                        .onClick { _ -> itemClickListener?.invoke(index, item) }
                }
            }
        }
    }

    private fun determineNumViewsToShowOnScreen(): Float {
        // The when has no else branch, so a new DeviceType value needs its own count here.
        return when (DeviceTypeResolver.determine(context)) {
            DeviceType.PHONE -> PHONE_NUM_VIEWS_TO_SHOW_ON_SCREEN
            DeviceType.TABLET -> TABLET_NUM_VIEWS_TO_SHOW_ON_SCREEN
        }
    }

    private companion object {
        const val HIGHLIGHTED_TILE_ID = "highlighted_tile_id"
        const val PHONE_NUM_VIEWS_TO_SHOW_ON_SCREEN = 1.1f
        const val TABLET_NUM_VIEWS_TO_SHOW_ON_SCREEN = 1.8f
    }
}
