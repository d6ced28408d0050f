package wf

import nl.norvovo.mobile.presentation.R

/**
 * Layouts of the mobile screens under the names the screens use. The mobile home's layout is
 * fragment_home_dynamic_mobile, since the TV home holds fragment_home_dynamic in the one
 * resource set both programs share.
 */
object Layout {
    val fragment_home_dynamic = R.layout.fragment_home_dynamic_mobile
}
