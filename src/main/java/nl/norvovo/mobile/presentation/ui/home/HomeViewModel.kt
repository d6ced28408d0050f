package nl.norvovo.mobile.presentation.ui.home

/** The home's view model (placements), which the broadcaster home names HomeViewModel. */
typealias HomeViewModel = ug.DynamicHomeViewModel
