package nl.norvovo.mobile.presentation.ui.player.components.options.components.model

import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptions

/** What the mobile player's quality sheet shows. */
data class PlayerOptionsModel(
    val qualityOptions: QualityOptions,
)
