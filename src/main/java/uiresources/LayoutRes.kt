package uiresources

import nl.norvovo.mobile.presentation.R

/** Layouts inflated by the mobile widgets. */
object LayoutRes {
    val loadingView = R.layout.view_loading_spinner
}
