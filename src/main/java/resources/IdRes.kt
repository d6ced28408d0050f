package resources

import nl.norvovo.mobile.presentation.R

/** View ids, under the names the mobile search's redirect reads them by. */
object IdRes {
    val searchContainer = R.id.search_container
}
