/*
 * Summarises a series by a nullable id, title and image.
 */
package nl.norvovo.shared.data.infi.content.v2.model

import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity

data class DetailSeriesEntity(
    val id: String?,
    val title: String?,
    val image: ImageUrlEntity?
)
