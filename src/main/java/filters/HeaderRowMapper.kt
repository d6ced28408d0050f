package filters

/** The placement page's header row provider's name for the header mapper. */
typealias HeaderRowMapper = app.row.mapper.ComponentMapper
