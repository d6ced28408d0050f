package bitrate

/** The highest video bitrate, in bits per second, the player may pick. */
data class BitrateInfo(val bitrate: Int)
