/*
 * Picks which logo URL variant to show.
 */
package app.format

import app.broadcast.Broadcaster
import app.content.LogoUrl

/**
 * A resolver for displaying logos.
 */
class LogoResolver {
    companion object

    fun resolveLogoUrl(
        logo: LogoUrl,
    ): String {
        return when {
            // Channel logos get the flat variant when the URL holds a Broadcaster slug, and the
            // dark one otherwise; all other logos get flat.
            logo.normalUrl.contains("channels") -> {
                when {
                    Broadcaster.entries.any { logo.normalUrl.contains(it.slug) } -> logo.flatUrl
                    else -> logo.darkUrl
                }
            }

            else -> logo.flatUrl
        }
    }
}
