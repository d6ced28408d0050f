package tabs

/** The home's sections, under the name the player screen imports them by. */
typealias HomeSection = homesection.HomeSection
