package epg

/** The guide screen's name for the dashboard's shared view model, which tells whether the side menu is open ([ui.start.StartViewModel.headersShown]). */
typealias SidebarViewModel = ui.start.StartViewModel
