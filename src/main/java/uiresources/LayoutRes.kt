/*
 * Holds the layout ids inflated for the loading spinner, the item selector dialog and tablet
 * options.
 */
package uiresources

import nl.norvovo.mobile.presentation.R

/** Layouts inflated by the mobile widgets. */
object LayoutRes {
    val loadingView = R.layout.view_loading_spinner
    val fragment_item_selector_dialog = R.layout.fragment_item_selector_dialog
    val options_dialog_tablet_fragment = R.layout.fragment_options_tablet
}
