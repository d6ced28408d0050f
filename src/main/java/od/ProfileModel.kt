package od

/** The profile controllers' name for the mobile profile tile model. */
typealias ProfileModel = nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
