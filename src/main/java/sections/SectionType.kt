package sections

/** The home's sections that reload on their own, under the name the video overview imports them by. */
typealias SectionType = homesection.HomeSection
