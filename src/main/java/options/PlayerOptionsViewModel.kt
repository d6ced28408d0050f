package options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import detail.DetailUiConfig
import detail.StreamDisplay
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import playerevent.PlayerEvent
import settings.PlayerSettings

/**
 * The mobile player's options (one per activity, shared by the player screen and its options sheet): the audio and
 * subtitle tracks the stream offers, the subtitle shown, whether subtitles are on, and where the sheet opens.
 */
class PlayerOptionsViewModel : ViewModel() {

    private val info = MutableLiveData<String?>()

    /** A short message the player shows (the subtitle language switched to). */
    val message: LiveData<String?> = info

    private val subtitles = MutableLiveData<Boolean>()
    val subtitlesEnabled: LiveData<Boolean> = subtitles

    private val closed = MutableLiveData<Unit?>()
    val optionsClosed: LiveData<Unit?> = closed

    private val tracks = MutableLiveData<Unit?>()

    /** The tracks changed: the player's menus read them again. */
    val tracksChanged: LiveData<Unit?> = tracks

    var audioTracks: List<*> = emptyList<Any>()
        private set
    var subtitleTracks: List<*> = emptyList<Any>()
        private set
    var qualities: List<*> = emptyList<Any>()
        private set
    var selectedSubtitle: String? = null
        private set
    var selectedAudio: String? = null
        private set
    var anchor: Coordinates? = null
        private set
    var isReady = false
        private set
    var content: DetailUiConfig? = null
        private set
    var streamDisplay: StreamDisplay? = null
        private set

    fun onPlayerReady() {
        isReady = true
    }

    fun onTracksChanged(qualities: List<*>, audioTracks: List<*>, subtitleTracks: List<*>) {
        this.qualities = qualities
        onTimelineChanged(audioTracks, subtitleTracks, null)
    }

    fun onTimelineChanged(audioTracks: List<*>, subtitleTracks: List<*>, language: String?) {
        this.audioTracks = audioTracks
        this.subtitleTracks = subtitleTracks
        language?.let { selectedAudio = it }
        tracks.value = Unit
    }

    fun onAudioChanged(event: PlayerEvent.AudioChanged) {
        selectedAudio = event.audioTrackId
    }

    fun onSubtitleChanged(subtitle: String?) {
        val wasOn = selectedSubtitle != null
        selectedSubtitle = subtitle
        if (wasOn != (subtitle != null)) subtitles.value = subtitle != null
        subtitle?.let { info.value = it }
    }

    fun setSubtitlesEnabled(enabled: Boolean) {
        if (subtitles.value != enabled) subtitles.value = enabled
    }

    fun onSettingsChanged(settings: PlayerSettings) = setSubtitlesEnabled(settings.subtitlesEnabled)

    /** A live stream's tracks are read again at the live edge. */
    fun onLiveStateChanged() {
        tracks.value = Unit
    }

    fun openOptions(coordinates: Coordinates) {
        anchor = coordinates
    }

    fun dismissOptions() {
        anchor = null
        closed.value = Unit
    }

    fun setContent(detail: DetailUiConfig) {
        content = detail
    }

    fun setStreamDisplay(display: StreamDisplay) {
        streamDisplay = display
    }

    fun reset() {
        audioTracks = emptyList<Any>()
        subtitleTracks = emptyList<Any>()
        qualities = emptyList<Any>()
        selectedSubtitle = null
        selectedAudio = null
        isReady = false
    }
}
