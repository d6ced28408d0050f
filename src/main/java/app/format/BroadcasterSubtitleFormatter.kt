/*
 * Turns a list of broadcasters into subtitle content: one broadcaster gives its logo, several give
 * their names joined by a localized separator, and none gives null.
 */
package app.format

import android.content.res.Resources
import app.broadcast.DisplayContent
import app.resources2.Strings
import broadcast.Broadcaster

/**
 * Formatter for broadcaster-based subtitles.
 */
class BroadcasterSubtitleFormatter(
    private val resources: Resources,
) {
    fun formatBroadcasters(broadcasters: List<Broadcaster>): DisplayContent? {
        // The separator is looked up on every call, even when a single broadcaster or an empty
        // list means it goes unused.
        val and = resources.getString(Strings.broadcaster_separator)

        return if (broadcasters.size == 1) {
            val broadcaster = broadcasters.firstOrNull()
            // A single broadcaster without a logo gives null rather than falling back to its name.
            broadcaster?.logo?.let { logo ->
                DisplayContent.Logo(
                    url = logo.normalUrl,
                    signature = logo.signature
                )
            }
        } else if (broadcasters.size > 1) {
            // With separator S, the names A and B become "A S B".
            val subtitle = broadcasters.joinToString(" $and ") { broadcaster -> broadcaster.name }
            DisplayContent.Text(subtitle)
        } else {
            null
        }
    }

    /** Broadcasters known by name only: their names joined by the separator; none gives null. */
    @JvmName("formatBroadcasterNames")
    fun formatBroadcasters(names: List<String>): DisplayContent? =
        names.takeIf { it.isNotEmpty() }?.let { DisplayContent.Text(it.joinToString(" ${resources.getString(Strings.broadcaster_separator)} ")) }
}
