package app.highlight

import highlight.HighlightedModel

/** The loaded tiles of an editorial (highlighted) row. */
data class HighlightedList(val items: List<HighlightedModel>)
