package epg

/** The mobile guide's view model; the tablet guide imports it from here. */
typealias EpgViewModel = viewmodel.EpgViewModel
