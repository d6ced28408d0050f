package app.dynamicrow

/** A page of series tiles, as the trailer loader gives it. */
typealias TrailersWithMetadata = List<app.content.SeriesTile>
