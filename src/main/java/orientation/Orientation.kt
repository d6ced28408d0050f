package orientation

/** The device orientation the player screen switches fullscreen by. */
enum class Orientation { PORTRAIT, LANDSCAPE }
