package app.list

/** Where a paged list stands: the items from offset on, limit of them. */
data class ListPosition(
    val offset: Int,
    val limit: Int,
)
