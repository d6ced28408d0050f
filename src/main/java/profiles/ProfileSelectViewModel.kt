package profiles

/** The profile list view model under the name the manage screen imports it by. */
typealias ProfileSelectViewModel = profileselect.ProfileSelectViewModel
