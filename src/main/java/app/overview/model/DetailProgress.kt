/*
 * Progress value with its display text and accessibility description.
 */
package app.overview.model

data class DetailProgress(
	val percentage: Int,
	val text: String,
	val contentDescription: String,
)
