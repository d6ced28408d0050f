package errors

/** How a playback error is put before the viewer. */
object ErrorInfo {
    sealed interface Presentation {
        /** The player overlay (a missing subscription: the upsell). */
        data object Overlay : Presentation

        /** A plain error message over the player. */
        data object Message : Presentation
    }
}
