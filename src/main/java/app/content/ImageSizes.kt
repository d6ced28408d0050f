/*
 * Holds one image as four strings: the original, then small, medium and large.
 */
package app.content

data class ImageSizes(
	val original: String,
	val small: String,
	val medium: String,
	val large: String,
) {
	companion object
}
