package video

/** The search and placement repositories' name for the video row mapper. */
typealias PersonalizedRowMapper = video.mapper.PersonalizedRowMapper
