package viewmodel

/** The profile list view model under the name the tablet manage screen imports it by. */
typealias ProfileSelectViewModel = profileselect.ProfileSelectViewModel
