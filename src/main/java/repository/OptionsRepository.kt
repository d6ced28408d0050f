package repository

/** The name the mobile player's quality sheet uses for the option sheets' profile settings. */
typealias OptionsRepository = settings.OptionsRepository
