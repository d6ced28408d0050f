package series

/** The "see all" tile at the end of a series row. */
class ShowAllItem(val onClick: () -> Unit)

/** A tile of a series row that is still loading. */
object PlaceholderItem
