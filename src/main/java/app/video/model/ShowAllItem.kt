package app.video.model

/** The "see all" tile at the end of a video row. */
class ShowAllItem(val action: () -> Unit)

/** A tile of a video row that is still loading. */
object LoadingItem
