package epgdata

/** The guide loaders' name for [app.epg.EpgLocationsByChannelCacheRepository]. */
typealias EpgLocationsByChannelCacheRepository = app.epg.EpgLocationsByChannelCacheRepository
