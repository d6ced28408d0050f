package action

/** A tile's click handler, returning [T]. */
typealias ClickAction<T> = () -> T
