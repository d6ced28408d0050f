/*
 * Immutable series record: the title is required, while the id and image may be null.
 */
package content2

import app.content.ImageUrl

public data class DetailSeries(
    val id: String?,
    val title: String,
    val image: ImageUrl?,
)
