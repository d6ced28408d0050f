package display

import highlights.HighlightedTile

/** What the highlighted carousel shows: [items] placeholder tiles while loading, the tiles, or an error. */
sealed class HighlightedDisplay {
    class Loading(val items: Int) : HighlightedDisplay()

    class Content(val items: List<HighlightedTile>) : HighlightedDisplay()

    object Error : HighlightedDisplay()
}
