package resources

import nl.norvovo.mobile.presentation.R

/** Layouts, under the names the mobile about screen reads them by. */
object LayoutRes {
    val fragmentAbout = R.layout.fragment_about
}

/** Strings, under the names the mobile about screen reads them by. */
object StringRes {
    val aboutErrorTitle = R.string.about_error_title
    val aboutErrorMessage = R.string.about_error_message
}
