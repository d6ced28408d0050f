package app.playback

/**
 * The stream format a handshake names; value is the string the stream service uses for it.
 */
enum class SourceType(val value: String) {
    DASH("dash"),
    PROGRESSIVE("progressive"),
}
