package tag

/** The series tile mapper's name for [db.TagTypeMapper]. */
typealias TagTypeMapper = db.TagTypeMapper
