/*
 * Reads channels for a multi-channel selection and start time from the cache repository, with no
 * authentication step.
 */
package app.epg2

import epgdata.EpgLocationsByChannelCacheRepository
import app.epg.model2.ChannelSelection.MultiChannelSelection
import org.threeten.bp.ZonedDateTime

class EpgLocationsByChannelCache(
    private val epgLocationsByChannelCacheRepository: EpgLocationsByChannelCacheRepository
) {

    /**
     * Not suspending, so the result comes straight from the repository call.
     */
    fun getChannelsByDate(
        multiChannel : MultiChannelSelection,
        dateStart: ZonedDateTime
    ) = epgLocationsByChannelCacheRepository.getChannelsByDate(
        multiChannel = multiChannel,
        dateTime = dateStart
    )

}
