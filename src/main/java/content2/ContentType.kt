package content2

/**
 * The kind of content a detail describes.
 */
enum class ContentType {
    EPISODE,
    MOVIE,
}
