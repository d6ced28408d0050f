package viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import bitrate.BitrateInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.components.options.components.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptions
import preferences.PreferencesRepository
import quality.QualityType
import subtitles.SubtitlesOption

/**
 * The mobile player's options, shared by the player screen, its options menu and its quality sheet
 * (one per activity): the qualities offered with the one chosen, and the highest bitrate the
 * player may pick for it, which the player screen sets on the player; the profile's subtitle
 * setting ([preferences]); whether the menu shows help ([isHelpVisible]) and debug info
 * ([isDebugVisible]); where the options were opened from.
 */
class PlayerViewModel(
    private val preferences: PreferencesRepository,
    private val isHelpVisible: Boolean,
    private val isDebugVisible: Boolean,
) : ViewModel() {

    private val options = MutableLiveData(
        PlayerOptionsModel(qualityOptionsFor(QualityType.AUTOMATIC), SubtitlesOption(isAvailable = true, isEnabled = false), isHelpVisible, isDebugVisible),
    )
    val playerOptions: LiveData<PlayerOptionsModel> = options

    private val mutableBitrate = MutableLiveData<BitrateInfo>()
    val bitrate: LiveData<BitrateInfo> = mutableBitrate

    init {
        viewModelScope.launch { showSubtitles(preferences.isSubtitlesEnabled()) }
    }

    fun getOptionsFlow(): Flow<PlayerOptionsModel> = options.asFlow()

    /** Where the options were opened from, each time they are (the tablet sheet is placed there). */
    val coordinates: Flow<Coordinates> = options.asFlow().mapNotNull { it.coordinates }.distinctUntilChanged()

    private val mutableOptionsHeight = MutableLiveData(0)

    /** The height of the tablet options sheet when a row there was last used (the sheet it opens matches it). */
    val optionsHeight: LiveData<Int> = mutableOptionsHeight

    fun selectQuality(type: QualityType) {
        options.value = options.value!!.copy(qualityOptions = qualityOptionsFor(type))
        mutableBitrate.value = BitrateInfo(maxBitrateOf(type))
    }

    /** The profile's subtitle setting, switched from the options menu. */
    fun setSubtitlesEnabled(enabled: Boolean) {
        viewModelScope.launch {
            preferences.setSubtitlesEnabled(enabled)
            showSubtitles(enabled)
        }
    }

    /** The subtitle setting switched on the tablet sheet, which is [height] high. */
    fun setSubtitlesOffset(enabled: Boolean, height: Int) {
        mutableOptionsHeight.value = height
        setSubtitlesEnabled(enabled)
    }

    /** The options are opened from [coordinates] (the tablet sheet points there). */
    fun openOptions(coordinates: Coordinates) {
        options.value = options.value!!.copy(coordinates = coordinates)
    }

    fun dismissOptions() {
        options.value = options.value!!.copy(coordinates = null)
    }

    /** Shows the options the player runs with, for debugging. */
    fun openDebugScreen(context: Context) {
        val model = options.value!!
        Toast.makeText(
            context,
            "quality=${model.qualityOptions.selectedQuality} bitrate=${mutableBitrate.value?.value ?: "-"} subtitles=${model.subtitleModel.isEnabled}",
            Toast.LENGTH_LONG,
        ).show()
    }

    private fun showSubtitles(enabled: Boolean) {
        options.value = options.value!!.copy(subtitleModel = SubtitlesOption(isAvailable = true, isEnabled = enabled))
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
