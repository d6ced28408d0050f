package app.screen

/** Which play button started playback, as reported with the play event. */
enum class PlayAction(val value: String) {
    PLAY("play"),
    CONTINUE("continue"),
    RESTART("restart"),
    LIVE("live"),
}
