package wf

import nl.norvovo.mobile.presentation.R

/** Dimensions of the mobile screens under the names the screens use. */
object Dimen {
    val home_row_spacing = R.dimen.home_row_spacing
}
