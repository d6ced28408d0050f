package app.epg.data

import app.epg.EpgLocationsByChannelCacheRepository
import app.epg.model2.EpgLocation
import app.epg.model2.ChannelSelection.MultiChannelSelection
import app.epg.model2.ChannelSelection.SingleChannelSelection
import app.epg.model2.EpgLocationsByChannel
import result.Result
import nl.norvovo.shared.data.infi.epg.cache.EpgLocationsByChannelMemoryCache
import org.threeten.bp.ZonedDateTime

/**
 * MultiChannelEpgLoader
 *
 * Manages fetching and loading multiple channels epg information at once, while also
 * caching it inside the [epgLocationsByChannelCache]
 */
class MultiChannelEpgLoader(
    private val epgLocationsByChannelDataRepository: EpgRepository,
    private val epgLocationsByChannelCache: EpgLocationsByChannelMemoryCache
) : EpgLocationsByChannelCacheRepository {

    /**
     * Channel ids with a load underway. markInFlight adds each id at most once, so the single
     * remove in releaseInFlight fully clears it.
     */
    private val inFlightChannels: MutableList<String> = mutableListOf()

    /**
     * markInFlight
     *
     * Add the channelIds to the list of in-flight channels.
     */
    private fun markInFlight(multiChannel: MultiChannelSelection) {
        multiChannel.channelIds.forEach { channelId ->
            if (!this.inFlightChannels.contains(channelId)) {
                this.inFlightChannels.add(channelId)
            }
        }
    }

    /**
     * filterUncached
     *
     * Keep only the channelIds that have no cached epg and are not currently in-flight as a
     * network request.
     */
    private fun filterUncached(multiChannel: MultiChannelSelection, dateStart: ZonedDateTime): MultiChannelSelection {
        // Example: for [a, b, c] where a is already cached for dateStart and b is in flight, only
        // [c] is kept.
        val filtered = multiChannel.channelIds.filter {
            val isInFlight = this.inFlightChannels.contains(it)
            val singleChannel = SingleChannelSelection(it)
            val hasBeenCached = this.epgLocationsByChannelCache.hasValidLocations(singleChannel, dateStart)
            !hasBeenCached && !isInFlight
        }
        // Returns a new selection; the caller's selection is left as it was.
        return MultiChannelSelection(filtered)
    }

    /**
     * releaseInFlight
     *
     * Remove the channelIds from the list of in-flight channels.
     */
    private fun releaseInFlight(multiChannel: MultiChannelSelection) {
        multiChannel.channelIds.forEach { channelId ->
            this.inFlightChannels.remove(channelId)
        }
    }

    /**
     * getEpgsByChannel
     *
     * Loads multiple channels by the provided date and channelIds
     */
    override fun getChannelsByDate(
        multiChannel: MultiChannelSelection,
        dateStart: ZonedDateTime
    ): Map<String, List<EpgLocation>> {
        // Only reads the cache and never starts a load; fetchMultiChannelEpg has to run first for
        // dateStart to fill it.
        return this.epgLocationsByChannelCache.findLocationsForChannels(multiChannel, dateStart)
    }

    /**
     * fetchMultiChannelEpg
     *
     * Fetches the epg for the given date and channels
     */
    override suspend fun loadLocations(path: String, multiChannel: MultiChannelSelection, dateStart: ZonedDateTime, forceReload: Boolean): Result<Boolean> {
        val unCachedChannels = this.filterUncached(multiChannel, dateStart)
        // The unCachedChannels list can be empty if all channels are either:
        //      - Already cached
        //      - Currently in-flight
        // This statement makes it so we dont re-request already requested data
        if (unCachedChannels.channelIds.isEmpty()) {
            // Reported as success because nothing needed loading.
            return Result.success(true)
        }

        // Mark these channels as "in-flight"
        this.markInFlight(unCachedChannels)

        // Get the retrieved channels from the response
        val channels = try {
            // The finally block releases the ids on success, on the Failure return below and on a
            // thrown exception, so a failed load never leaves channels marked in flight.
            val epgData = this.epgLocationsByChannelDataRepository.loadEpgForDate(
                path, unCachedChannels, dateStart, includeA = false, includeB = forceReload)

            when (epgData) {
                is Result.Success -> epgData.value
                is Result.Failure -> return epgData
            }
        } finally {
            // Remove the channelIds from the list of in-flight channels
            this.releaseInFlight(unCachedChannels)
        }

        // Put each location into the cache
        channels.forEach { location ->
            this.epgLocationsByChannelCache.put(location, dateStart)
        }

        // The success value carries no data; loaded locations are read back through
        // getEpgsByChannel.
        return Result.success(true)
    }

    /**
     * Clear clears out all cached epg data.
     */
    override fun clear() {
        // Only the cache is cleared; ids currently in flight stay marked until their load
        // finishes.
        this.epgLocationsByChannelCache.clear()
    }
}
