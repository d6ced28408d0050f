package app.content

/**
 * A tile of a content row: a video or a series, with the fields every tile carries.
 */
sealed interface ContentTile {
    val id: String
    val missingSubscriptionFeature: MissingSubscriptionFeature?
    val analytics: Map<String, String>
}

/** The name the search rows give a content tile. */
typealias ContentItem = ContentTile
