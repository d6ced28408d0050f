package app.ui.icon

/** Colour of a content card's progress bar: magenta for programmes from the guide, green for videos. */
enum class ContentCardBadge {
    GREEN,
    MAGENTA,
}
