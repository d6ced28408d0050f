/*
 * Builds a grid of live tiles from a tile list and a column count: an empty list yields one
 * loading placeholder per column, otherwise each tile becomes a clickable live item or a filler,
 * depending on whether it has a program.
 */
package nl.norvovo.mobile.presentation.ui.live.epoxy

import com.airbnb.epoxy.Typed2EpoxyController
import live.LiveTile

class LiveController :
    Typed2EpoxyController<List<LiveTile>, Int>() {

    var itemClickListener: ((Int, LiveTile) -> Unit)? = null

    override fun buildModels(
        models: List<LiveTile>,
        columns: Int
    ) {
        when {
            models.isEmpty() -> {
                // With columns = 3 this emits three placeholders with ids 0, 1 and 2.
                repeat(columns) {
                    liveLoading {
                        id(it)
                    }
                }
            }
            else -> {
                models.forEachIndexed { index, liveTile ->
                    if (liveTile.program != null) {
                        buildLiveView(index, liveTile)
                    } else {
                        buildFillerView(index, liveTile)
                    }
                }
            }
        }
    }

    private fun buildLiveView(index: Int, liveTile: LiveTile) {
        liveViewItem {
            id(index)
            tile(liveTile)
            // Index and tile are captured at build time; the listener itself is read when tapped.
            onClick { _ ->
                itemClickListener?.invoke(index, liveTile)
            }
        }
    }

    private fun buildFillerView(index: Int, liveTile: LiveTile) {
        liveFiller {
            id(index)
        }
    }
}
