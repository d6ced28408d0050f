package app.epg

import app.epg.model2.ChannelSelection.MultiChannelSelection
import app.epg.model2.EpgLocation
import result.Result
import org.threeten.bp.ZonedDateTime

/** The guide's per-channel programme locations kept between loads; cleared on log out. */
interface EpgLocationsByChannelCacheRepository {
    fun clear()

    /**
     * Loads the day of [dateTime] of the channels not cached yet into the cache; [profileId] goes
     * with the request. A cache that keeps no locations (one that is only cleared) loads none.
     */
    suspend fun loadLocations(profileId: String, channelSelection: MultiChannelSelection, dateTime: ZonedDateTime, forceRefresh: Boolean): Result<Boolean> =
        Result.success(false)

    /** The cached locations of the day of [dateTime] per channel id; channels without any are left out. */
    fun getChannelsByDate(multiChannel: MultiChannelSelection, dateTime: ZonedDateTime): Map<String, List<EpgLocation>> = emptyMap()
}
