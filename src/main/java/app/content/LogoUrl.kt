/*
 * Holds three serializable logo variants and an optional signature string.
 */
package app.content

import java.io.Serializable

data class LogoUrl(
	val normalUrl: String,
	val darkUrl: String,
	val flatUrl: String,
	val signature: String?,
) : Serializable
