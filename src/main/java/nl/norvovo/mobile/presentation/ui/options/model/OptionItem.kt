package nl.norvovo.mobile.presentation.ui.options.model

/** One row of the kebab sheet. */
data class OptionItem(val type: OptionType)

/** Hands the clicked row's option to the sheet. */
typealias OptionClickListener = (OptionType) -> Unit
