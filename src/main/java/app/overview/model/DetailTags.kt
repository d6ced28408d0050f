package app.overview.model

/** A content detail's tags are the tag displays its mapper builds from the content's tags. */
typealias TileTag = app.broadcast.TagDisplay

/** A content detail's genres are the content's genre names, as the content detail holds them. */
typealias Genre = String
