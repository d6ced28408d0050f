/*
 * Derives three sized variants of an image URL by setting one query parameter, h or w, to 480, 720
 * and 1080. Before that, the URL is passed through keepQueryParameters with w and h.
 */
package app.mapping

import android.net.Uri
import app.content.ImageSizes
import app.extensions.UriQueryUtils.keepQueryParameters
import app.extensions.UriQueryUtils.withQueryParameter

class ImageUrlMapper() {

    private fun buildImageUrls(imageUrl: String, queryParameter: String): ImageSizes {
        // Empty input, and URLs that throw while being parsed or filtered, come back unchanged in
        // all four slots. Otherwise the first slot keeps the original URL.
        if (imageUrl.isEmpty()) {
            return ImageSizes(imageUrl, imageUrl, imageUrl, imageUrl)
        }
        val cleanUrl = try {
            Uri.parse(imageUrl)
                .keepQueryParameters(listOf("w", "h"))
        } catch (e: Exception) {
            return ImageSizes(imageUrl, imageUrl, imageUrl, imageUrl)
        }

        val smallURL = cleanUrl.withQueryParameter(queryParameter, "480").toString()
        val mediumURL = cleanUrl.withQueryParameter(queryParameter, "720").toString()
        val largeURL = cleanUrl.withQueryParameter(queryParameter, "1080").toString()
        return ImageSizes(imageUrl, smallURL, mediumURL, largeURL)
    }

    fun imageUrlsForHeight(imageUrl: String): ImageSizes = buildImageUrls(imageUrl, "h")

    fun imageUrlsForWidth(imageUrl: String): ImageSizes = buildImageUrls(imageUrl, "w")

    companion object
}
