package stream

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorWithData
import app.player4.StreamLoadResult
import app.player5.StreamContent
import app.ui.player.PlayerStreamViewModel
import cast.CastDevice
import cast.CastRequest
import detail.StreamDisplay
import entitlement.ContentAccess
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import overlay.PlayerState
import player.PlayRequests
import streamstate.StreamEvent
import subscription.SubscriptionFeature

/**
 * The stream of the mobile player screen: each config the screen plays ([PlayRequests]) goes through the stream
 * handshake; the answer is the stream to play, or what stops it (a PIN to enter first, when the service asks for
 * one, a login when nobody is signed in, the upsell when the subscription lacks a feature for it, or an error).
 */
class StreamViewModel internal constructor(
    private val playRequests: PlayRequests,
    private val handshake: PlayerStreamViewModel,
    private val verifyPin: suspend (String) -> Boolean,
    private val pinRequiredMessage: String,
    private val wrongPinMessage: String,
) : ViewModel() {

    private val state = MutableLiveData<StreamState?>()
    val streamState: LiveData<StreamState?> = state

    private val events = MutableLiveData<StreamEvent?>()
    val streamEvents: LiveData<StreamEvent?> = events

    private var pending: StreamContent? = null
    private var display: StreamDisplay? = null
    private var positionSeconds = 0L
    private var request: PlayRequests.Request? = null

    private val results = Observer<StreamLoadResult?> { result -> result?.let(::onResult) }

    init {
        handshake.uiStateFlow.observeForever(results)
        viewModelScope.launch {
            playRequests.flow.filterNotNull().collect { request ->
                state.value = StreamState.Loading
                this@StreamViewModel.request = request
                handshake.play(request.config)
            }
        }
        // A session with a cast device started: the stream playing here goes there.
        viewModelScope.launch {
            playRequests.castDevices.collect { name ->
                events.value = StreamEvent.Failure.Cast(name.orEmpty(), CastRequest(CastDevice(name), CastDevice.Status.Allowed), shouldCast = display != null)
            }
        }
    }

    private fun onResult(result: StreamLoadResult) {
        when (result) {
            is StreamLoadResult.Success -> onStream(result.streamContent)
            StreamLoadResult.Failure.NotLoggedIn -> state.value = StreamState.Stopped(PlayerState.LoginRequired)
            is StreamLoadResult.Failure.Message -> fail(PlayerState.Error, StreamEvent.Failure.Blocked(result.text))
            is StreamLoadResult.Failure.HandshakeFailure -> if (result.exception.type is ErrorWithData.ErrorType.MissingSubscriptionType) {
                // The service refuses a stream the subscription lacks a feature for: the viewer is offered the upgrade.
                val feature = result.exception.data["feature"] as? String
                state.value = StreamState.Stopped(PlayerState.MissingSubscription(if (feature == SubscriptionFeature.Premium.value) SubscriptionFeature.Premium else SubscriptionFeature.Product(feature.orEmpty())))
            } else {
                fail(PlayerState.Error, StreamEvent.Failure.Blocked(result.message))
            }
        }
    }

    private fun onStream(content: StreamContent) {
        request?.let { playRequests.onStream(it, content) }
        if (content.shouldAskForPin && content.streamHandshake.askPincode) {
            pending = content
            fail(PlayerState.PinRequired(pinRequiredMessage), StreamEvent.Failure.PinRequired(pinRequiredMessage))
        } else {
            play(content)
        }
    }

    private fun play(content: StreamContent) {
        pending = null
        val display = StreamDisplay(content, ContentAccess.Single)
        events.value = StreamEvent.Loaded(display)
        state.value = StreamState.Playing(display)
    }

    private fun fail(overlay: PlayerState, event: StreamEvent.Failure) {
        events.value = event
        state.value = StreamState.Stopped(overlay)
    }

    /** The PIN the viewer entered; the stream waiting for it plays once the PIN is right. */
    fun onPinEntered(pin: String) {
        val content = pending ?: return
        viewModelScope.launch {
            if (verifyPin(pin)) play(content) else events.value = StreamEvent.Failure.PinRequired(wrongPinMessage)
        }
    }

    /** The viewer chose to play here what another device casts: the stream is asked for again. */
    fun onCastOverride() {
        playRequests.current()?.let(playRequests::request)
    }

    fun onStreamError(event: StreamEvent.Failure) {
        state.value = StreamState.Stopped(if (event is StreamEvent.Failure.PinRequired) PlayerState.PinRequired(event.message) else PlayerState.Error)
    }

    fun onProgress(positionSeconds: Long) {
        this.positionSeconds = positionSeconds
    }

    fun setStreamDisplay(display: StreamDisplay) {
        this.display = display
    }

    /** Forgets the last stream; a new config also forgets a stream still waiting for its PIN. */
    fun reset(isNewConfig: Boolean) {
        display = null
        positionSeconds = 0L
        if (isNewConfig) pending = null
    }

    override fun onCleared() {
        handshake.uiStateFlow.removeObserver(results)
    }
}
