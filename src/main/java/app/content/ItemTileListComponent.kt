package app.content

/** A tile list's page as the tile-list response mapper names it: its count and its tiles. */
typealias ItemTileListComponent = ItemTileListComponentItems
