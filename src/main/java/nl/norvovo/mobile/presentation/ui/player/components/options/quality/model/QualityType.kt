package nl.norvovo.mobile.presentation.ui.player.components.options.quality.model

/** The name the player's option sheets use for the video qualities they offer. */
typealias QualityType = quality.QualityType
