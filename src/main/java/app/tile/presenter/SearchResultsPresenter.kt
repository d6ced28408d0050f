package app.tile.presenter

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter

/** The TV search's rows: each result row (series, videos, a notice) as a Leanback list row. */
class SearchResultsPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE)
