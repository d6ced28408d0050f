package nl.norvovo.mobile.presentation.ui.player.components.options.quality.model

/** The name the options menu uses for the qualities offered and the one chosen. */
typealias QualityModel = QualityOptions
