package nl.norvovo.mobile.presentation.ui.player.components.options.quality.model

/**
 * The video qualities the quality sheet offers, in order, the one chosen, and whether the player
 * follows the network (automatic) rather than the chosen quality.
 */
data class QualityOptions(
    val qualities: List<QualityType>,
    val selectedQuality: QualityType,
    val isFollowMode: Boolean,
) {
    /** The same, under the names the options menu's quality row reads. */
    val isEnabled: Boolean get() = qualities.isNotEmpty()
    val isAuto: Boolean get() = isFollowMode
    val type: QualityType get() = selectedQuality
    val types: List<QualityType> get() = qualities
    val autoQuality: Boolean get() = isFollowMode
}
