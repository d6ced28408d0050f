package app.epg

/** The guide's per-channel programme locations kept between loads; cleared on log out. */
interface EpgLocationsByChannelCacheRepository {
    fun clear()
}
