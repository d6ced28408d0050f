package app.playback

/**
 * One subtitle track. Only name may be null.
 */
data class Subtitles(
        val id: String,
        val name: String?,
        val url: String,
        val key: String,
        val isAutoSelected: Boolean
)
