package app.obnodor

/** A tile of the live row that is still loading. */
object PlaceholderItem
