package settings

/** The name the mobile player's subtitle sheet uses for the profile's options. */
typealias OptionsRepository = options.OptionsRepository
