package nl.norvovo.mobile.presentation.ui.options.model

/**
 * What the kebab sheet shows: its rows, and on tablets the point it opens from (null: the
 * dialog's default place).
 */
data class OptionsModel(
    val items: List<OptionItem>,
    val coordinates: Coordinates? = null,
)
