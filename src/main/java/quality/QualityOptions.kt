package quality

/** The name the options menu's quality row uses for the qualities offered and the one chosen. */
typealias QualityOptions = nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptions
