package sort

import app.search.SearchSortViewModel

/** The TV sort panel's state (the options offered and the one in force): the same view model the v2 search's panel reads. */
typealias SortViewModel = SearchSortViewModel
