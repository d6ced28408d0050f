package app.listing

/** A row still loading: [count] skeleton tiles stand in for its content. */
data class Placeholder(val count: Int) : LoadResult
