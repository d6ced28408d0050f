package data

/** The name the player's options menu uses for what the option sheets read of the profile in use. */
typealias OptionsRepository = settings.OptionsRepository
