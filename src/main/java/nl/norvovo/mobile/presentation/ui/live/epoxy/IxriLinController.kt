package nl.norvovo.mobile.presentation.ui.live.epoxy

import com.airbnb.epoxy.Typed2EpoxyController
import live.LiveTile

class IxriLinController :
    Typed2EpoxyController<List<LiveTile>, Int>() {

    var itemClickListener: ((Int, LiveTile) -> Unit)? = null

    override fun buildModels(
        models: List<LiveTile>,
        columns: Int
    ) {
        when {
            // An empty list shows one loading placeholder per column; a columns value of zero or
            // less shows nothing.
            models.isEmpty() -> {
                repeat(columns) {
                    liveLoading {
                        id(it)
                    }
                }
            }
            else -> {
                models.forEachIndexed { index, ixriLin ->
                    if (ixriLin.program != null) {
                        buildLiveView(index, ixriLin)
                    } else {
                        buildFillerView(index, ixriLin)
                    }
                }
            }
        }
    }

    private fun buildLiveView(index: Int, ixriLin: LiveTile) {
        liveViewItem {
            id(index)
            tile(ixriLin)
            onClick { _ ->
                itemClickListener?.invoke(index, ixriLin)
            }
        }
    }

    private fun buildFillerView(index: Int, ixriLin: LiveTile) {
        liveFiller {
            id(index)
        }
    }
}
