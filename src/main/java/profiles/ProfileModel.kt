package profiles

/** The mobile profile tile model, under the name the profile tab's controller imports it by. */
typealias ProfileModel = nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
