package app.epg.model

/** A guide location as the screens show it: the name its mapper (EpgLocationModelMapper) and views use for [EpgItem]. */
typealias EpgLocationModel = EpgItem
