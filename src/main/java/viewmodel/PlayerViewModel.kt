package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import bitrate.BitrateInfo
import detail.StreamDisplay
import nl.norvovo.mobile.presentation.ui.player.components.options.components.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptions
import quality.QualityType

/**
 * The mobile player's choice of video quality, shared by the player screen and its quality sheet
 * (one per activity): the qualities offered with the one chosen, and the highest bitrate the
 * player may pick for it, which the player screen sets on the player.
 */
class PlayerViewModel : ViewModel() {

    private val options = MutableLiveData(optionsFor(QualityType.AUTOMATIC))
    val playerOptions: LiveData<PlayerOptionsModel> = options

    private val mutableBitrate = MutableLiveData<BitrateInfo?>()
    val bitrate: LiveData<BitrateInfo?> = mutableBitrate

    /** The qualities offered with the one chosen, as the player screen's quality menu shows them. */
    val qualityOptions: LiveData<QualityOptions?> = options.map { it.qualityOptions }

    /** Whether the player screen's quality menu is open. */
    var isMenuOpen = false
        private set

    fun selectQuality(type: QualityType) {
        options.value = optionsFor(type)
        mutableBitrate.value = BitrateInfo(maxBitrateOf(type))
    }

    fun onQualitySelected(type: QualityType) = selectQuality(type)

    fun onMenuOpened() {
        isMenuOpen = true
    }

    fun onMenuClosed() {
        isMenuOpen = false
    }

    /** A new stream keeps the chosen quality: its cap is handed to the player again. */
    fun setStreamDisplay(display: StreamDisplay) {
        mutableBitrate.value = BitrateInfo(maxBitrateOf(options.value?.qualityOptions?.selectedQuality ?: QualityType.AUTOMATIC))
    }

    fun onPause() = onMenuClosed()

    private fun optionsFor(type: QualityType) = PlayerOptionsModel(
        QualityOptions(QualityType.entries, type, isFollowMode = type == QualityType.AUTOMATIC),
    )

    /** Automatic leaves the player free (no cap); the others cap what the player may pick. */
    private fun maxBitrateOf(type: QualityType): Int = when (type) {
        QualityType.AUTOMATIC -> Int.MAX_VALUE
        QualityType.LOW -> 800_000
        QualityType.MEDIUM -> 2_000_000
        QualityType.HIGH -> 6_000_000
    }
}
