package nl.norvovo.shared.presentation.ui.search.model

/** Which search screen opens, under the name the mobile search's redirect imports it by. */
typealias SearchRedirect = search2.SearchRedirect
