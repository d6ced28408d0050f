package resources

import nl.norvovo.mobile.presentation.R

/** Layouts, under the names the mobile about and search screens read them by. */
object LayoutRes {
    val fragmentAbout = R.layout.fragment_about
    val fragmentSearchRedirect = R.layout.search_redirect_layout
}

/** Strings, under the names the mobile about screen reads them by. */
object StringRes {
    val aboutErrorTitle = R.string.about_error_title
    val aboutErrorMessage = R.string.about_error_message
}
