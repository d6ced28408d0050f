/*
 * Holds overlay and loading state for a player screen and publishes both through read-only
 * LiveData. playStream stores the stream and posts an overlay built from the stream's pin flags
 * and the current auth result. checkRestartExpiry reads that stored stream, so it does nothing
 * until playStream has been given a RESTART stream. showError maps a load failure straight to an
 * overlay, and every update goes out through postValue.
 */
package player.overlay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth4.EnsureLoggedInUseCase
import app.config2.AppConfigUseCase
import app.customer.CustomerPinUpdater
import result.onError
import result.onSuccess
import app.overlay.OverlayState
import app.player3.UpsellStateMapper
import app.player4.StreamLoadResult
import app.player5.StreamContent
import app.player5.StreamType
import kotlinx.coroutines.launch

class PlayerOverlayViewModel(
    private val playerOverlayTypeMapper: UpsellStateMapper,
    private val isValidPinCode: CustomerPinUpdater,
    private val getAppConfig: AppConfigUseCase,
    private val getAuthState: EnsureLoggedInUseCase
) : ViewModel() {

    /**
     * Set to true once and never reset, so later calls past the threshold post nothing.
     */
    private var expiryShown = false
    /**
     * Null until playStream runs, so an early checkRestartExpiry returns at the type check.
     */
    private var currentStream: StreamContent? = null
    private val mutableOverlayState = MutableLiveData<OverlayState>()
    val overlayState: LiveData<OverlayState> = mutableOverlayState

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    // Only restarted streams are checked; the overlay is posted at most once per view model.
    fun checkRestartExpiry(playbackPosition: Long) {
        if (currentStream?.streamType != StreamType.RESTART) return

        viewModelScope.launch {
            // The threshold is fetched on every call and compared directly with playbackPosition,
            // so both must use the same unit. For example, threshold 3600 and position 3601 posts
            // the overlay, while position 3600 does not because the test is strict.
            val expiryThreshold = getAppConfig.fetch().liveInactivityTimeout
            if (playbackPosition > expiryThreshold && !expiryShown) {
                expiryShown = true
                mutableOverlayState.postValue(OverlayState.StillWatching)
            }
        }
    }

    fun validatePin(pin: String) {
        viewModelScope.launch {
            // On error, loading is set to false. On success, the returned value itself is posted
            // as the loading flag.
            isValidPinCode.updatePin(pin)
                .onError { mutableLoading.postValue(false) }
                .onSuccess(mutableLoading::postValue)
        }
    }

    fun playStream(streamContent: StreamContent) {
        currentStream = streamContent
        viewModelScope.launch {
            // The handshake's askPincode goes in as the mismatch flag, and the last two mapper
            // arguments are always null and false here.
            val showMismatch = streamContent.streamHandshake.askPincode
            val authResult = getAuthState.execute()
            mutableOverlayState.postValue(
                playerOverlayTypeMapper.mapState(showMismatch, streamContent.shouldAskForPin, authResult, null, false)
            )
        }
    }

    fun showError(error: StreamLoadResult.Failure) {
        // Posted directly without a coroutine, so the mapping runs on the caller's thread.
        mutableOverlayState.postValue(playerOverlayTypeMapper.mapError(error))
    }
}
