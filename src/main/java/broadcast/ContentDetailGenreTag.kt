package broadcast

/** A genre shown on a series or episode detail; the mappers fill it with the API's genre names. */
typealias ContentDetailGenreTag = String
