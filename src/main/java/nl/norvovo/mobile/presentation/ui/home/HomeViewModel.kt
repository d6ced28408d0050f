package nl.norvovo.mobile.presentation.ui.home

/** The mobile home's view model (the placement home), under the name the series detail imports it by. */
typealias HomeViewModel = ug.LansaRixViewModel
