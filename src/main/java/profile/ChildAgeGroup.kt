package profile

/** The profile screens' name for the profile kind. */
typealias ChildAgeGroup = app.profile.ProfileType
