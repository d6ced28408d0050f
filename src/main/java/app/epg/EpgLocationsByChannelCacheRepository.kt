package app.epg

import app.epg.model2.ChannelSelection.MultiChannelSelection
import app.epg.model2.EpgLocationsByChannel
import result.Result
import org.threeten.bp.ZonedDateTime as DateTime

/**
 * The guide's per-channel programme locations of one day, loaded for several channels at once and
 * kept between loads (app.epg.data.MultiChannelEpgLoader); cleared on log out. The guide's use
 * cases call [getEpgsByChannel] and [fetchMultiChannelEpg] by their other names.
 */
interface EpgLocationsByChannelCacheRepository {
    /** What is loaded for these channels on [dateStart], by channel id; loads nothing. */
    fun getEpgsByChannel(multiChannel: MultiChannelSelection, dateStart: DateTime): Map<String, EpgLocationsByChannel?>

    /** Loads the channels of [multiChannel] not yet loaded for [dateStart] ([path]: the caller's profile). */
    suspend fun fetchMultiChannelEpg(path: String, multiChannel: MultiChannelSelection, dateStart: DateTime, forceReload: Boolean): Result<Boolean>

    fun clear()

    fun getChannelsByDate(multiChannel: MultiChannelSelection, dateTime: DateTime) = getEpgsByChannel(multiChannel, dateTime)

    suspend fun loadLocations(profileId: String, channelSelection: MultiChannelSelection, dateTime: DateTime, forceRefresh: Boolean) =
        fetchMultiChannelEpg(profileId, channelSelection, dateTime, forceRefresh)
}
