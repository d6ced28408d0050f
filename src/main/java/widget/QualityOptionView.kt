package widget

/** The name the v2 quality sheet uses for one quality row. */
typealias QualityOptionView = nl.norvovo.mobile.presentation.ui.player.options.quality.view.QualityOptionView
