// Stand-in for the cast device: no cast device can be had here, so cast counts as available only
// after markAvailable(), which no code calls, and the cast buttons stay hidden.
package chromecast

object CastAvailability {
    @Volatile
    private var available = false

    fun markAvailable() {
        available = true
    }

    fun isAvailable(): Boolean = available
}
