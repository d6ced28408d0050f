package playeroptions

/** The name the tablet quality sheet uses for the player's options. */
typealias PlayerOptionsModel = nl.norvovo.mobile.presentation.ui.player.components.options.components.model.PlayerOptionsModel
