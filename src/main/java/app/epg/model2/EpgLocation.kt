package app.epg.model2

/** The guide caches' name for a programme location of a channel ([EpgItem]). */
typealias EpgLocation = EpgItem
