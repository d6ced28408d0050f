// Stand-in for the app's cast glue (availability, media-route button setup, route dialog factory).
// No cast device can be had here: cast counts as available only after markAvailable(), which no
// code calls, so the cast buttons stay hidden; the button setup and dialogs are the real cast library's.
package chromecast

object CastAvailability {
    @Volatile
    private var available = false

    fun markAvailable() {
        available = true
    }

    fun isAvailable(): Boolean = available
}
