package player

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

/**
 * The config the mobile player screen plays, shared by its view models (one per activity): the screen sets it, the
 * stream side requests that stream. Each request counts, also of the same config again (a retry).
 */
class PlayRequests {
    private val requests = MutableStateFlow<Request?>(null)
    val flow: StateFlow<Request?> = requests

    class Request(val config: PlayConfig)

    fun request(config: PlayConfig) {
        requests.value = Request(config)
    }

    fun current(): PlayConfig? = requests.value?.config
}
