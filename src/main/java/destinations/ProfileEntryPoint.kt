package destinations

/** Where the add-profile flow is entered from, under the name the profile tab imports it by. */
typealias ProfileEntryPoint = profile.ProfileEntryPoint
