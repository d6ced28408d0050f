package entrypoints

/** The name the player's options menu uses for the entry points of the activity's navigation. */
typealias ProfileEntryPoint = profile.ProfileEntryPoint
