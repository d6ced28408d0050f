package app.row

/** A page of video tiles, as the recommendations loader gives it. */
typealias ViewContentList = List<app.content.VideoTile>
