package nl.norvovo.mobile.presentation.ui.player.components.options.components.model

import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptions
import subtitles.SubtitleModel

/**
 * What the mobile player's quality sheet and options menu show: the qualities with the one chosen,
 * the profile's subtitle setting, whether the help and debug entries show, and where the options
 * were opened from (null while they are closed).
 */
data class PlayerOptionsModel(
    val qualityOptions: QualityOptions,
    val subtitleModel: SubtitleModel,
    val isHelpVisible: Boolean,
    val isDebugVisible: Boolean,
    val coordinates: Coordinates? = null,
) {
    /** The qualities, under the names the options menu and the tablet options read. */
    val playerOptions: QualityModel get() = qualityOptions
    val qualityModel: QualityModel get() = qualityOptions
}
