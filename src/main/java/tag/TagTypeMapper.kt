package tag

/** The guide mappers' name for [db.TagTypeMapper]. */
typealias TagTypeMapper = db.TagTypeMapper
