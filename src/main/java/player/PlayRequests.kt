package player

import app.player5.StreamContent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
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

    private val streams = MutableStateFlow<Pair<Request, StreamContent>?>(null)

    /** The stream side's answer to [request]: the stream the service hands out for it. */
    fun onStream(request: Request, content: StreamContent) {
        streams.value = request to content
    }

    private val casts = MutableSharedFlow<String?>(extraBufferCapacity = 1)

    /** The cast devices (by name) that the player started a session with: the stream side casts what plays to each. */
    val castDevices: SharedFlow<String?> = casts

    fun castTo(deviceName: String?) {
        casts.tryEmit(deviceName)
    }

    /** Waits for the stream the service hands out for [request] (a channel played live names its programme there). */
    suspend fun streamOf(request: Request): StreamContent = streams.filterNotNull().first { it.first === request }.second
}
