package playerstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import overlay.PlayerState

/** What covers the mobile player, shared by the screen and its sheets. */
class PlayerStateViewModel : ViewModel() {
    private val state = MutableLiveData<PlayerState?>()
    val playerState: LiveData<PlayerState?> = state

    fun setState(playerState: PlayerState) {
        state.value = playerState
    }
}
