/*
 * Pairs the portrait and landscape size sets of one image.
 */
package app.content

data class ImageUrl(
	val portraitUrl: ImageSizes,
	val landscapeUrl: ImageSizes,
)
