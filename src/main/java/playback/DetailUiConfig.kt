package playback

/**
 * Which detail view goes with a played item: none, the on-demand one or the programme guide one.
 */
enum class DetailUiConfig {
    NONE,
    VOD,
    EPG,
}
