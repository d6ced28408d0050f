package itemselector

/** The item selector dialog's model, under the package the tablet guide imports it from. */
typealias ItemSelectorModel = nl.norvovo.mobile.presentation.ui.itemselectordialog.model.ItemSelectorModel
