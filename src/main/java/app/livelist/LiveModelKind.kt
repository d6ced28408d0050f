package app.livelist

/** The kind of a live row tile: a regular channel tile or a popular programme tile. */
enum class LiveModelKind {
    REGULAR,
    POPULAR,
}
