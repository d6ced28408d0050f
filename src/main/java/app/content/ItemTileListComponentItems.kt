/*
 * Holds an untyped list of items next to an optional count.
 */
package app.content

data class ItemTileListComponentItems(
	val count: Int?,
	val items: List<*>,
)
