package overlay

/** What covers the mobile player: nothing, the loading state, a PIN or login request, an error, or the stopped-watching overlay. */
sealed class PlayerState {
    object Hidden : PlayerState()
    object Loading : PlayerState()
    object PinRequired : PlayerState()
    object Error : PlayerState()
    object OverlayStopped : PlayerState()
}
