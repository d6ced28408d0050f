package nl.norvovo.mobile.presentation.ui.itemselectordialog.model

/** What the item selector dialog offers: its title and the choices by index. */
data class ItemSelectorModel(
    val title: String,
    val items: Map<Int, String>,
    /** The choice selected now (the dialog scrolls to it), if any. */
    val selectedIndex: Int? = null,
)
