package highlight

/** The placeholder tile of an editorial row that is still loading. */
object HighlightedHeader
