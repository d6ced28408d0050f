/*
 * Builds VideoTile models from video tile entities, one at a time or as a list. mapVideoTiles
 * first reports duplicate entries through the caller's callback. It then maps each entity through
 * mapVideoTile and logs and drops any that fail. mapVideoTile derives the broadcast and
 * availability ranges and uses both to decide whether the tile is airing soon. It passes that
 * flag, with the missing feature, into tag mapping.
 */
package video.mapper

import app.content.CacheDuration
import app.content.DateRange
import app.content.MissingSubscriptionFeature
import app.content.VideoTile
import app.settings.AppSettings
import logging.Logger
import app.mapping.DateRangeMapper
import app.mapping.LogoUrlMapper
import result.Result
import result.Result.Companion.catch
import result.getOrElse
import db.TagTypeMapper
import app.timestamp.TimestampProvider
import nl.norvovo.shared.data.infi.video.model.VideoTileEntity

class VideoTileMapper(
    private val videoCategoryTypeMapper: VideoCategoryTypeMapper,
    private val logoUrlMapper: LogoUrlMapper,
    private val tagTypeMapper: TagTypeMapper,
    private val dateRangeMapper: DateRangeMapper,
    private val getLogoCacheSignature: TimestampProvider,
    private val dateTimeProvider: AppSettings,
) {

    /**
     * Compares whole entities with == and keeps every occurrence of a repeated one, so [a, b, a]
     * yields [a, a]. The report is sent once and lists all of them, and nothing is removed before
     * mapping.
     */
    private fun reportDuplicateIds(list: List<VideoTileEntity>, report: (String) -> Unit) {
        val duplicateSet = list.filter {
            list.count { item -> item == it } > 1
        }
        if (duplicateSet.isNotEmpty()) {
            report("mapRelativeDayMonthYear(list) function in VideoTileMapper noticed duplicate ids. The following items are duplicates: $duplicateSet")
        }
    }

    suspend fun mapVideoTiles(list: List<VideoTileEntity>, report: (String) -> Unit): List<VideoTile> {
        reportDuplicateIds(list, report)
        return list.mapNotNull {
            // Tiles mapped in bulk never carry a missing subscription feature, and their tags are
            // built without one.
            val missingSubscriptionFeature = null
            mapVideoTile(it, missingSubscriptionFeature).getOrElse { exception ->
                Logger.error(exception, "Failed to map VideoTile ${it.id}")
                null
            }
        }
    }

    suspend fun mapVideoTile(data: VideoTileEntity, missingSubscriptionFeature: MissingSubscriptionFeature?): Result<VideoTile> = catch {
        val now = dateTimeProvider.saveSettings()
        // Only built when broadcastedAt is set. A mapping failure is logged and leaves the range
        // null rather than failing the tile.
        val dateRange: DateRange? = data.broadcastedAt
            ?.let { dateRangeMapper.toDurationRange(data.broadcastedAt, 0) }
            ?.getOrElse { exception ->
                Logger.error(exception, "Failed to map dateRange for VideoTile ${data.id}")
                null
            }
        // If only one bound is set, the other is passed on as null.
        val availabilityRange: DateRange? = if (data.availableFrom == null && data.availableUntil == null) {
            null
        } else {
            dateRangeMapper.toAvailabilityRange(data.availableFrom, data.availableUntil).getOrElse {
                Logger.error(it, "Failed to map availabilityRange for VideoTile ${data.id}")
                null
            }
        }

        // True only when both ranges exist, now is before the broadcast start and the availability
        // range is not current. A missing availability range gives false, because null == false is
        // false.
        val isAiringSoon = dateRange?.isBeforeStart(now) == true && availabilityRange?.isNow(now) == false

        VideoTile(
            id = data.id.and(),
            type = videoCategoryTypeMapper.mapCategoryType(data.type).and(),
            title = data.title.and(),
            subtitle = data.subtitle,
            description = data.description,
            formattedEpisodeNumbering = data.formattedEpisodeNumbering,
            formattedDate = data.formattedDate.and(),
            formattedTime = data.formattedTime.and(),
            formattedDuration = data.formattedDuration.and(),
            dateRange = dateRange,
            availabilityRange = availabilityRange,
            image = data.image?.landscapeUrl.orEmpty(),
            logo = logoUrlMapper.mapLogoUrl(data.logo, getLogoCacheSignature.formatTimestamp(CacheDuration.ONE_WEEK)),
            tags = tagTypeMapper.mapTags(data.tags, missingSubscriptionFeature, isAiringSoon),
            seriesId = data.seriesId,
            seasonId = null,
            analytics = emptyMap(),
            missingSubscriptionFeature = missingSubscriptionFeature
        )
    }
}
