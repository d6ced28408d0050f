package sections

/** The home's sections, under the name the tablet series detail imports them by. */
typealias HomeSection = homesection.HomeSection
