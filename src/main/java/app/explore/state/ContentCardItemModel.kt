package app.explore.state

/** A card of the v2 search's results: a series or a video, each with what a click on it does. */
sealed interface ContentCardItemModel
