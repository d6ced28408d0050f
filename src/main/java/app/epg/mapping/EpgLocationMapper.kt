/*
 * Turns one location entity into either a filler slot or a programme for a given channel. Start
 * and end are first turned into a date range. The asset id then picks the kind: a null or empty id
 * gives a filler that holds only the title, the range and the subscription feature, and any other
 * id gives a full programme. Exceptions thrown inside are caught into the returned Result.
 */
package app.epg.mapping

import app.content.MissingSubscriptionFeature
import app.epg.model2.EpgChannel
import app.epg.model2.EpgItem
import app.epg.model2.EpgItem.Filler as EpgFiller
import app.epg.model2.EpgItem.EpgProgramme
import app.mapping.DateRangeMapper
import app.mapping.DateTimeLabelMapper
import app.mapping.ImageUrlEntityMapper
import nl.norvovo.shared.data.infi.epg.model.EpgLocationEntity
import result.Result
import result.catching
import tag.TagTypeMapper

class EpgLocationMapper(
    private val dateRangeMapper: DateRangeMapper,
    private val epgDateTimeMapper: DateTimeLabelMapper,
    private val tagTypeMapper: TagTypeMapper,
    private val imageUrlMapper: ImageUrlEntityMapper,
) {

    fun mapEpgLocation(
        entity: EpgLocationEntity,
        channel: EpgChannel,
        missingSubscriptionFeature: MissingSubscriptionFeature?,
    ): Result<EpgItem> = catching {
        // Both branches use this range, so it is resolved before the asset id is checked.
        val dateRange = dateRangeMapper
            .toAvailabilityRange(entity.startAt, entity.endAt)
            .unwrap()

        // Both null and an empty string count as having no asset here.
        if (entity.assetId.isNullOrEmpty()) {
            EpgFiller(
                title = entity.title.orEmpty(),
                dateRange = dateRange,
                missingSubscriptionFeature = missingSubscriptionFeature,
            )
        } else {
            // Subtitle and genres are always empty. When the entity leaves them null, restart and
            // replay default to allowed and VOD replacement defaults to not allowed. The formatted
            // start is taken from the range's start, and the image is mapped only when one is
            // present.
            EpgProgramme(
                id = entity.assetId,
                contentId = entity.contentItemId.unwrap(),
                title = entity.title.orEmpty(),
                subtitle = "",
                dateRange = dateRange,
                formattedStart = epgDateTimeMapper.formatDateTime(dateRange.startZonedDateTime),
                channel = channel,
                info = entity.image?.let { imageUrlMapper.mapImageUrls(it) },
                tags = tagTypeMapper.mapTags(
                    entity.tags,
                    missingSubscriptionFeature = missingSubscriptionFeature,
                ),
                genres = emptyList(),
                isRestartAllowed = entity.isRestartAllowed ?: true,
                isReplayAllowed = entity.isReplayAllowed ?: true,
                isVodReplaceable = entity.isVodReplaceable ?: false,
                missingSubscriptionFeature = missingSubscriptionFeature,
            )
        }
    }
}
