package app.content

/**
 * Where a video tile's content comes from: a broadcast on the programme guide or on demand.
 */
enum class ContentType {
    EPG,
    VOD,
}
