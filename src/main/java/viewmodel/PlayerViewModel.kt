package viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import bitrate.BitrateInfo
import detail.DetailUiConfig
import detail.StreamDisplay
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.distinctUntilChanged
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.components.options.components.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptions
import playerevent.PlayerEvent
import preferences.PreferencesRepository
import settings.PlayerSettings
import quality.QualityType
import subtitles.SubtitlesOption

/**
 * The mobile player's options, shared by the player screen, its options menu and its quality sheet
 * (one per activity): the qualities offered with the one chosen, and the highest bitrate the
 * player may pick for it, which the player screen sets on the player; the profile's subtitle
 * setting ([preferences]); whether the menu shows help ([isHelpVisible]) and debug info
 * ([isDebugVisible]); where the options were opened from; and the player screen's tracks and subtitle state
 * (the options menu and the quality menu share them: `options.PlayerOptionsViewModel`, `controls.QualityViewModel`).
 * Made without a graph (the player screen's default factory) it neither reads nor stores the profile's setting.
 */
class PlayerViewModel(
    private val preferences: PreferencesRepository? = null,
    private val isHelpVisible: Boolean = true,
    private val isDebugVisible: Boolean = false,
) : ViewModel() {

    private val options = MutableLiveData(
        PlayerOptionsModel(qualityOptionsFor(QualityType.AUTOMATIC), SubtitlesOption(isAvailable = false, isEnabled = false), isHelpVisible, isDebugVisible),
    )
    val playerOptions: LiveData<PlayerOptionsModel> = options

    private val mutableBitrate = MutableLiveData<BitrateInfo?>()
    val bitrate: LiveData<BitrateInfo?> = mutableBitrate

    /** The qualities offered with the one chosen, as the player screen's quality menu shows them. */
    val qualityOptions: LiveData<QualityOptions?> = options.map { it.qualityOptions }

    /** Whether the player screen's quality menu is open. */
    var isMenuOpen = false
        private set

    init {
        preferences?.let { viewModelScope.launch { showSubtitles(it.isSubtitlesEnabled()) } }
    }

    fun getOptionsFlow(): Flow<PlayerOptionsModel> = options.asFlow()

    /** Where the options were opened from, each time they are (the tablet sheets are placed there). */
    val coordinates: LiveData<Coordinates?> = options.map { it.coordinates }.distinctUntilChanged()

    /** The options, under the name the tablet quality sheet reads. */
    val playerOptionsState: LiveData<PlayerOptionsModel?> = options.map { it }

    private val mutableOptionsHeight = MutableLiveData(0)

    /** The height of the tablet options sheet when a row there was last used (the sheet it opens matches it). */
    val optionsHeight: LiveData<Int> = mutableOptionsHeight

    fun selectQuality(type: QualityType) {
        options.value = options.value!!.copy(qualityOptions = qualityOptionsFor(type))
        mutableBitrate.value = BitrateInfo(maxBitrateOf(type))
    }

    fun onQualitySelected(type: QualityType) = selectQuality(type)

    fun selectQualityOption(type: QualityType) = selectQuality(type)

    fun onMenuOpened() {
        isMenuOpen = true
    }

    fun onMenuClosed() {
        isMenuOpen = false
    }

    /** A new stream keeps the chosen quality: its cap is handed to the player again. */
    fun setStreamDisplay(display: StreamDisplay) {
        streamDisplay = display
        showSubtitles(options.value!!.subtitleModel.isEnabled)
        mutableBitrate.value = BitrateInfo(maxBitrateOf(options.value?.qualityOptions?.selectedQuality ?: QualityType.AUTOMATIC))
    }

    fun onPause() = onMenuClosed()

    /** The profile's subtitle setting, switched from the options menu (the player screen hears the switch once). */
    fun setSubtitlesEnabled(enabled: Boolean) {
        subtitles.value = enabled
        subtitles.value = null
        showSubtitles(enabled)
        preferences?.let { viewModelScope.launch { it.setSubtitlesEnabled(enabled) } }
    }

    /** The subtitle setting switched on the tablet sheet, which is [height] high. */
    fun setSubtitlesOffset(enabled: Boolean, height: Int) {
        mutableOptionsHeight.value = height
        setSubtitlesEnabled(enabled)
    }

    /** The options are opened from [coordinates] (the tablet sheet points there). */
    fun openOptions(coordinates: Coordinates) {
        anchor = coordinates
        options.value = options.value!!.copy(coordinates = coordinates)
    }

    fun dismissOptions() {
        anchor = null
        closed.value = Unit
        options.value = options.value!!.copy(coordinates = null)
    }

    /** Shows the options the player runs with, for debugging. */
    fun openDebugScreen(context: Context) {
        val model = options.value!!
        Toast.makeText(
            context,
            "quality=${model.qualityOptions.selectedQuality} bitrate=${mutableBitrate.value?.bitrate ?: "-"} subtitles=${model.subtitleModel.isEnabled}",
            Toast.LENGTH_LONG,
        ).show()
    }

    private val info = MutableLiveData<String?>()

    /** A short message the player shows (the subtitle language switched to). */
    val message: LiveData<String?> = info

    private val subtitles = MutableLiveData<Boolean?>()
    val subtitlesEnabled: LiveData<Boolean?> = subtitles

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
        if (wasOn != (subtitle != null)) {
            subtitles.value = subtitle != null
            subtitles.value = null
            showSubtitles(subtitle != null)
        }
        subtitle?.let { info.value = it }
    }

    /** A stream's settings show on the switch; only the viewer switches subtitles (and is tracked doing so). */
    fun onSettingsChanged(settings: PlayerSettings) = showSubtitles(settings.subtitlesEnabled)

    /** A live stream's tracks are read again at the live edge. */
    fun onLiveStateChanged() {
        tracks.value = Unit
    }

    fun setContent(detail: DetailUiConfig) {
        content = detail
    }

    fun reset() {
        audioTracks = emptyList<Any>()
        subtitleTracks = emptyList<Any>()
        qualities = emptyList<Any>()
        selectedSubtitle = null
        selectedAudio = null
        isReady = false
    }

    /** Subtitles are offered only when the stream has subtitle tracks. */
    private fun showSubtitles(enabled: Boolean) {
        val available = streamDisplay?.streamContent?.streamHandshake?.subtitles?.isNotEmpty() == true
        options.value = options.value!!.copy(subtitleModel = SubtitlesOption(isAvailable = available, isEnabled = enabled))
    }

    private fun qualityOptionsFor(type: QualityType) =
        QualityOptions(QualityType.entries, type, isFollowMode = type == QualityType.AUTOMATIC)

    /** Automatic leaves the player free (no cap); the others cap what the player may pick. */
    private fun maxBitrateOf(type: QualityType): Int = when (type) {
        QualityType.AUTOMATIC -> Int.MAX_VALUE
        QualityType.LOW -> 800_000
        QualityType.MEDIUM -> 2_000_000
        QualityType.HIGH -> 6_000_000
    }
}
