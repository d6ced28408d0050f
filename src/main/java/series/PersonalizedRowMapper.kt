package series

/** The search and placement repositories' name for the series row mapper. */
typealias PersonalizedRowMapper = app.tile.mapper.PersonalizedRowMapper
