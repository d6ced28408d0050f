package logo

/** The guide's channel mapper's name for the logo cache stamp ([app.timestamp.TimestampProvider]). */
typealias GetLogoCacheSignature = app.timestamp.TimestampProvider
