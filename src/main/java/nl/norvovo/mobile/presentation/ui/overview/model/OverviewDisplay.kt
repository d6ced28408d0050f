package nl.norvovo.mobile.presentation.ui.overview.model

import placementmodels.Resource

/** What a dynamic overview shows: its kind of items (which sets its grid) and the items so far. */
class OverviewDisplay(val type: OverviewType, private val items: Resource) {

    fun items(): Resource = items
}

/** The kind of items an overview lists: series (a grid of posters) or videos (a list, a grid on tablets). */
enum class OverviewType {
    SERIES,
    VIDEOS,
}
