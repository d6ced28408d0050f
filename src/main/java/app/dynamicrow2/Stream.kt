package app.dynamicrow2

/** A page of video tiles, as the watch-history loader gives it. */
typealias Stream = List<app.content.VideoTile>
