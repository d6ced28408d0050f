/*
 * Builds a mini EPG row for a detail page: the location mapper maps the surrounding locations
 * before and after, and the current detail item goes between them as a live or past tile. The
 * live-or-past choice reads a fresh time from the settings, not the now passed to buildRow, so the
 * two times can differ slightly.
 */
package app.epg.detail

import app.broadcast.VideoLength
import app.content.ChannelType
import app.epg.model.EpgItem
import app.epg.model2.EpgLocationsBeforeAndAfter
import app.format.TagFactory
import app.overview.model.MiniEpgModel
import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime
import content2.ContentDetail
import epg.mapping.EpgLocationModelMapper
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel

class EpgRowBuilder(
    private val epgLocationModelMapper: EpgLocationModelMapper,
    private val tagDisplayMapper: TagFactory,
    private val dateTimeProvider: AppSettings
) {
    suspend fun buildRow(
        contentDetail: ContentDetail,
        id: String,
        contentId: String,
        model: EpgDetailModel,
        channelTitle: String,
        locations: EpgLocationsBeforeAndAfter,
        now: ZonedDateTime,
    ): MiniEpgModel {
        // The order of the calls is before, then detail, then after, which puts the detail item at
        // index before.size. For example, 2 before and 3 after give 6 items with the detail item
        // at index 2.
        val items: MutableList<EpgItem> = mutableListOf()
        items.addAll(epgLocationModelMapper.mapAll(locations.before, now, true))
        items.add(createItem(contentDetail, id, contentId, model))
        items.addAll(epgLocationModelMapper.mapAll(locations.after, now, true))
        // The locations list holds only before plus after, so it has one entry fewer than items,
        // and entries from the detail position on are offset by one.
        return MiniEpgModel(
            channelTitle,
            locations.before + locations.after,
            items
        )
    }

    private suspend fun createItem(
        contentDetail: ContentDetail,
        id: String,
        contentId: String,
        model: EpgDetailModel
    ): EpgItem {
        val now = dateTimeProvider.now()
        // The date range's isNow at the freshly read time picks the tile type. Anything not airing
        // now, including future broadcasts, goes to createPastItem.
        return if (model.getDateRange().isNow(now)) {
            createLiveItem(contentDetail, id, contentId, model, now)
        } else {
            createPastItem(contentDetail, id, contentId, model, now)
        }
    }

    private fun createPastItem(
        contentDetail: ContentDetail,
        id: String,
        contentId: String,
        model: EpgDetailModel,
        now: ZonedDateTime
    ): EpgItem {
        // Only the first broadcaster is used: it is mapped to a tag type and then to a short
        // display tag. With no broadcasters, or no mapped tag, the tag stays null.
        val tag = contentDetail.broadcasters.firstOrNull()?.let { db.TagTypeMapper().mapTags(listOf(it)).firstOrNull() }?.let { tagDisplayMapper.createTag(it, VideoLength.SHORT) }
        return EpgItem.GeneralItem(
            id = id,
            contentId = contentId,
            title = contentDetail.title,
            progress = model.getProgress(),
            isNow = false,
            isAfterPrimeTimeStart = model.isAfterPrimeTimeStart(),
            timeFormatted = model.getTimeFormatted(),
            isInFuture = model.getDateRange().isBeforeStart(now),
            isPlayable = model.isLiveAt(now),
            isChannelLiveOnly = model.isChannelLiveOnly(),
            isPlayNow = false,
            tag = tag,
            displayAirDate = "",
            missingSubscriptionFeature = contentDetail.missingSubscriptionFeature
        )
    }

    /**
     * Live tiles always carry the LIVE channel tag at normal length, whatever the broadcasters
     * are.
     */
    private fun createLiveItem(
        contentDetail: ContentDetail,
        id: String,
        contentId: String,
        model: EpgDetailModel,
        now: ZonedDateTime
    ) = EpgItem.LiveMiniItem(
        id = id,
        contentId = contentId,
        title = contentDetail.title,
        progress = model.getProgress(),
        isNow = true,
        isAfterPrimeTimeStart = model.isAfterPrimeTimeStart(),
        timeFormatted = model.getTimeFormatted(),
        isPlayable = model.isLiveAt(now),
        tag = tagDisplayMapper.createTag(ChannelType.LIVE, VideoLength.NORMAL),
        missingSubscriptionFeature = contentDetail.missingSubscriptionFeature
    )
}
