package media

/** The kind of content (episode or movie), under the name the mobile player imports it by. */
typealias ContentType = content2.ContentType
