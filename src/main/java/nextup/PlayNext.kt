package nextup

/** What plays next after the current stream (the play-next offer's item). */
typealias PlayNextItem = playnext.PlayNextItem

/** Whether a next item is offered, was dismissed, or there is none. */
sealed class PlayNextState {
    object None : PlayNextState()
    data class Available(val item: PlayNextItem) : PlayNextState()
    object Dismissed : PlayNextState()
}

/** A screen that plays the next item when the current one ends (the mobile player screen). */
interface PlayNextModel
