package playnext

/** Whether the player offers a next item: [Show] with the item near the end of the stream, else [Hidden]. */
sealed class PlayNextState {
    data class Show(val item: PlayNextItem) : PlayNextState()

    data object Hidden : PlayNextState()
}
