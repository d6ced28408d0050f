package options

/** The kebab sheet's view model, under the name the series detail imports it by. */
typealias OptionsViewModel = nl.norvovo.mobile.presentation.ui.options.OptionsViewModel
