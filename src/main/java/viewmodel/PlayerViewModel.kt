package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import bitrate.BitrateInfo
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

    private val mutableBitrate = MutableLiveData<BitrateInfo>()
    val bitrate: LiveData<BitrateInfo> = mutableBitrate

    fun selectQuality(type: QualityType) {
        options.value = optionsFor(type)
        mutableBitrate.value = BitrateInfo(maxBitrateOf(type))
    }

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
