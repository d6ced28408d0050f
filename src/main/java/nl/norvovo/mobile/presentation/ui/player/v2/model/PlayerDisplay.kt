package nl.norvovo.mobile.presentation.ui.player.v2.model

/** The titles the player screen shows of what plays. */
data class PlayerDisplay(val title: String, val subtitle: String?)
