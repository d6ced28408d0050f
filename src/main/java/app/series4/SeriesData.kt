/*
 * Series content: a list of items of any type, plus an optional callback for the show-all tile.
 */
package app.series4

data class SeriesData(
    val items: List<Any>,
    val onShowAllTileClicked: (() -> Unit)?,
)
