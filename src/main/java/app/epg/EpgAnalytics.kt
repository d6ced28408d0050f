package app.epg

import app.analytics2.AnalyticsContext
import app.analytics2.AnalyticsEvent
import app.analytics2.ScreenType
import app.epg.model2.EpgItem
import app.errors2.TileMapper
import org.threeten.bp.ZonedDateTime

/**
 * The event logged when a guide programme is opened from [context]: a programme on air opens
 * live, one that has ended opens as replay; one still to come is not opened and logs nothing.
 */
@Suppress("UNUSED_PARAMETER")
fun TileMapper.getAnalyticsMapper(
    epgLocation: EpgItem.EpgProgramme,
    now: ZonedDateTime,
    context: AnalyticsContext,
    destination: ScreenType,
): AnalyticsEvent? = when {
    epgLocation.dateRange.isNow(now) ->
        AnalyticsEvent.ContentInteractionEvent.OpenLive(epgLocation.title, *context.dimensions)
    epgLocation.dateRange.isAfterEnd(now) ->
        AnalyticsEvent.ContentInteractionEvent.OpenReplay(epgLocation.title, epgLocation.subtitle, *context.dimensions)
    else -> null
}
