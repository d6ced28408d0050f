package entrypoint

/** Where the add-profile flow is entered from, under the name some screens import it by. */
typealias ProfileEntryPoint = profile.ProfileEntryPoint
