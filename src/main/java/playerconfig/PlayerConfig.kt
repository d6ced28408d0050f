package playerconfig

/** What the player asks the stream for: the DRM system named in the handshake request (Widevine on Android). */
object PlayerConfig {
    const val bufferSize = "Widevine"
}
