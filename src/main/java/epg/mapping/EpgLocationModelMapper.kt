/*
 * Converts EPG items into display items. map picks the item kind from the item type and from
 * whether its date range contains now. Fillers become FillerItem; current programmes become
 * LiveMiniItem when compactLive is set and LiveWithCoverItem otherwise; all other programmes
 * become GeneralItem. Every kind gets the same progress, prime-time and start-time fields, and
 * mapAll applies map to a list, treating a null list as empty.
 */
package epg.mapping

import app.broadcast.VideoLength
import app.content.ChannelType
import app.content.DateRange
import app.epg.model.EpgItem
import app.epg.model2.EpgItem.Filler as EpgFiller
import app.epg.model2.EpgItem.EpgProgramme
import app.format.TagFactory
import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class EpgLocationModelMapper @Inject constructor(
    private val dateTimeProvider: AppSettings,
    private val tagDisplayMapper: TagFactory,
) {
    fun mapAll(
        items: List<app.epg.model2.EpgItem>?,
        now: ZonedDateTime,
        compactLive: Boolean = false,
    ): List<EpgItem> = buildList {
        // The same compactLive applies to each item, so all current programmes in one list take
        // the same form.
        items?.forEach { item -> add(map(item, now, compactLive)) }
    }

    fun map(epgLocation: app.epg.model2.EpgItem, now: ZonedDateTime, compactLive: Boolean): EpgItem {
        // isNow is computed once and passed down, so the branch choice and the isNow flag on the
        // result agree.
        val isNow = epgLocation.dateRange.isNow(now)
        return when (epgLocation) {
            is EpgProgramme -> {
                // A programme not airing now always takes the scheduled form, whatever compactLive
                // is.
                if (isNow) if (compactLive) {
                    epgLocation.mapLiveLocation(now, isNow)
                } else {
                    epgLocation.mapNowPlayingLocation(now, isNow)
                } else {
                    epgLocation.mapScheduledLocation(now, isNow)
                }
            }

            is EpgFiller -> epgLocation.mapRecordedLocation(now, isNow)
        }
    }

    private fun EpgFiller.mapRecordedLocation(
        now: ZonedDateTime,
        isNow: Boolean,
    ): EpgItem.FillerItem {
        // Fillers are given only their title and timing fields, with no id, tag or playability.
        return EpgItem.FillerItem(
            title = title,
            progress = progress(dateRange, now),
            isNow = isNow,
            isAfterPrimeTimeStart = isPrimeTime(dateRange),
            timeFormatted = dateRange.startTimeFormatted
        )
    }

    private fun EpgProgramme.mapScheduledLocation(
        now: ZonedDateTime,
        isNow: Boolean
    ): EpgItem.GeneralItem {
        // isPlayNow is fixed to false here. The tag is built from the programme's tags in SHORT
        // size with isLive taken from isNow, and isInFuture is true when now is before the range
        // starts.
        return EpgItem.GeneralItem(
            id = id,
            contentId = contentId,
            title = title,
            progress = progress(dateRange, now),
            isNow = isNow,
            isAfterPrimeTimeStart = isPrimeTime(dateRange),
            timeFormatted = dateRange.startTimeFormatted,
            isInFuture = dateRange.isBeforeStart(now),
            isPlayable = this.isAvailable(now),
            isChannelLiveOnly = channel.isLiveOnly,
            isPlayNow = false,
            tag = tagDisplayMapper.createPreferredTag(
                tags = tags,
                size = VideoLength.SHORT,
                isLive = isNow
            ),
            displayAirDate = formattedStart,
            missingSubscriptionFeature = channel.missingSubscriptionFeature
        )
    }

    private fun EpgProgramme.mapLiveLocation(
        now: ZonedDateTime,
        isNow: Boolean
    ): EpgItem.LiveMiniItem {
        // Compact live items always get the fixed LIVE tag in NORMAL size rather than one built
        // from the programme's tags, and they are given no air date.
        return EpgItem.LiveMiniItem(
            id = id,
            contentId = contentId,
            title = title,
            progress = progress(dateRange, now),
            isNow = isNow,
            isAfterPrimeTimeStart = isPrimeTime(dateRange),
            timeFormatted = dateRange.startTimeFormatted,
            isPlayable = this.isAvailable(now),
            tag = tagDisplayMapper.createTag(
                tag = ChannelType.LIVE,
                size = VideoLength.NORMAL
            ),
            missingSubscriptionFeature = channel.missingSubscriptionFeature
        )
    }

    private fun EpgProgramme.mapNowPlayingLocation(
        now: ZonedDateTime,
        isNow: Boolean
    ): EpgItem.LiveWithCoverItem {
        // The cover is the small landscape URL; it stays null when info or landscapeUrl is null.
        val thumbnail = info?.landscapeUrl?.small
        return EpgItem.LiveWithCoverItem(
            id = id,
            contentId = contentId,
            title = title,
            progress = progress(dateRange, now),
            isNow = isNow,
            isAfterPrimeTimeStart = isPrimeTime(dateRange),
            timeFormatted = dateRange.startTimeFormatted,
            isPlayable = this.isAvailable(now),
            isPlayNow = false,
            tag = tagDisplayMapper.createPreferredTag(
                tags = tags,
                size = VideoLength.SHORT,
                isLive = isNow
            ),
            displayAirDate = formattedStart,
            missingSubscriptionFeature = channel.missingSubscriptionFeature,
            coverUrl = thumbnail,
        )
    }

    // Prime time is checked against 19:30:00
    fun isPrimeTime(dateRange: DateRange): Boolean = dateRange.startsAtOrBeforeTime(19, 30, 0)

    /**
     * An item not airing now reports 0 whatever getProgressPercent returns, so past and future
     * items both read 0.
     */
    fun progress(dateRange: DateRange, now: ZonedDateTime): Int {
        val percent = dateRange.getProgressPercent(now)
        return if (!dateRange.isNow(now)) 0 else percent
    }

    companion object
}
