package search

/** The mobile search's first screen, under the name its redirect imports it by. */
typealias SearchFragment = nl.norvovo.mobile.presentation.ui.search.SearchFragment
