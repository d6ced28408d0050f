/*
 * Holds EPG locations in memory per channel-and-date key, each wrapped in an EpgLocationWindow
 * whose start is 300 seconds past the clock at put time. Every lookup rebuilds the key through
 * ChannelDateKeyBuilder and treats an entry as absent once hasStarted reports true for the current
 * clock. After that, callers must fetch the data again and put it back.
 */
package nl.norvovo.shared.data.infi.epg.cache

import app.epg.mapping.ChannelDateKeyBuilder
import app.epg.model2.ChannelSelection.MultiChannelSelection
import app.epg.model2.ChannelSelection.SingleChannelSelection
import app.epg.model2.EpgLocation
import app.epg.model2.EpgLocationsByChannel
import app.epg3.EpgLocationWindow
import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime

class EpgLocationsByChannelMemoryCache(
    private val dateTimeProvider: AppSettings,
    private val epgLocationsByChannelCacheMapper: ChannelDateKeyBuilder
) {
    private val cache: MutableMap<String, EpgLocationWindow<List<EpgLocation>>> = mutableMapOf()

    fun clear() = cache.clear()

    fun <T : EpgLocation?> findLocations(
        singleChannel: SingleChannelSelection,
        dateStart: ZonedDateTime
    ): List<T>? {
        val key: String = epgLocationsByChannelCacheMapper.buildChannelDateKey(singleChannel, dateStart)
        val epgLocationWindow: EpgLocationWindow<List<EpgLocation>>? = cache[key]
        // Entries past their window stay in the map. This method ignores them; the next put for
        // that key replaces them, or clear removes them.
        return if (epgLocationWindow == null || epgLocationWindow.hasStarted(dateTimeProvider.getClock())) {
            null
        } else @Suppress("UNCHECKED_CAST") epgLocationWindow.epgLocations as List<T>
    }

    fun <T : EpgLocation?> findLocationsForChannels(
        multiChannel: MultiChannelSelection,
        dateStart: ZonedDateTime
    ): Map<String, List<T>> {
        val result: MutableMap<String, List<T>> = LinkedHashMap()
        for (channelId in multiChannel.channelIds) {
            val singleChannelSelection = SingleChannelSelection(channelId)
            val locations: List<T>? = findLocations(singleChannelSelection, dateStart)
            // Channels with no entry, a started window or an empty list are left out. The result
            // can have fewer keys than channelIds, in channelIds order.
            if (!locations.isNullOrEmpty()) {
                result[channelId] = locations
            }
        }
        return result
    }

    fun hasValidLocations(singleChannel: SingleChannelSelection, dateStart: ZonedDateTime): Boolean {
        val key = epgLocationsByChannelCacheMapper.buildChannelDateKey(singleChannel, dateStart)
        // An empty stored list still counts as valid here, unlike in findLocationsForChannels.
        return cache.containsKey(key) && cache[key]?.hasStarted(dateTimeProvider.getClock()) == false
    }

    fun put(epgLocationsByChannel: EpgLocationsByChannel, dateStart: ZonedDateTime) {
        val singleChannel = SingleChannelSelection(channelId = epgLocationsByChannel.channel.id)
        val key: String = epgLocationsByChannelCacheMapper.buildChannelDateKey(singleChannel, dateStart)
        // For example, with the clock at epoch second 1,000,000, startTime is 1,000,300, and later
        // reads check that value through hasStarted.
        val startTime: Long = dateTimeProvider.getClock()
            .plusSeconds(EPG_UPDATE_INTERVAL_SECONDS)
            .toEpochSecond()
        // A null epgLocations stores nothing and leaves any earlier entry for this key untouched.
        epgLocationsByChannel.epgLocations?.let { cache[key] = EpgLocationWindow(startTime, it) }
    }

    companion object {
        private const val EPG_UPDATE_INTERVAL_SECONDS: Long = 300
    }
}
