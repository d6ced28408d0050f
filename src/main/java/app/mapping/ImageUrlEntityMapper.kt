/*
 * Builds an ImageUrl from a nullable entity by using the injected mapper to expand the portrait
 * URL by width and the landscape URL by height into size sets.
 */
package app.mapping

import app.content.ImageSizes
import app.content.ImageUrl
import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity

class ImageUrlEntityMapper(
    private val imageSizesMapper: ImageUrlMapper
) {
    fun mapImageUrls(entity: ImageUrlEntity?): ImageUrl {
        // A null entity gives two ImageSizes of four empty strings, and a null URL inside an
        // entity is passed on as an empty string.
        return if (entity != null) {
            ImageUrl(
                portraitUrl = imageSizesMapper.imageUrlsForWidth(
                    entity.portraitUrl.orEmpty()
                ),
                landscapeUrl = imageSizesMapper.imageUrlsForHeight(
                    entity.landscapeUrl.orEmpty()
                )
            )
        } else {
            ImageUrl(
                ImageSizes("", "", "", ""),
                ImageSizes("", "", "", "")
            )
        }
    }
}
