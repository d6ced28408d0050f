package app.searchusecase

/** A search hit as the search screens take it: the catalogue's content tile (series, video or movie). */
typealias SearchResult = app.content.ContentTile
