package li

/** The seek direction, under the name the player's seek view imports it by. */
typealias SeekType = seek.SeekType
