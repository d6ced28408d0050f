package options

/** The profile's options under the name the video details dialog imports them by. */
typealias OptionsRepository = settings.OptionsRepository
