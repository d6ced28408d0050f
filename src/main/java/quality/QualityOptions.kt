package quality

/** The quality choices the player offers, under the name the mobile player screen imports them by. */
typealias QualityOptions = nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptions
