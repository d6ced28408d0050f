package origin

/** Where a play starts, as the player's tracking names it ([value]). */
enum class PlayOrigin(val value: String) {
    Epg("epg"),
}
