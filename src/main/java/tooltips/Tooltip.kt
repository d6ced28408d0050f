package tooltips

/** The first-use tooltips, each stored as shown under its profile setting. */
typealias Tooltip = app.tooltips.Tooltip

/** A change of the viewing session the player screen hears of (the session was renewed or ended elsewhere). */
sealed class SessionEvent {
    object Renewed : SessionEvent()
    object Ended : SessionEvent()
}
