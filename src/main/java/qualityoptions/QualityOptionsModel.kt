package qualityoptions

/** The name the tablet quality sheet uses for the qualities offered and the one chosen. */
typealias QualityOptionsModel = nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptions

/** The name the tablet quality sheet uses for the video qualities. */
typealias QualityType = quality.QualityType
