package views

/** The name the tablet quality sheet uses for a quality row. */
typealias QualityOptionView = nl.norvovo.mobile.presentation.ui.player.options.quality.view.QualityOptionView
