package leanback

/** Ids of Leanback's own views that the screens look up. */
object LeanbackIds {
    val searchBar: Int = androidx.leanback.R.id.lb_search_bar
}
