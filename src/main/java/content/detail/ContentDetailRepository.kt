/*
 * fetch runs the request, unwraps it with responseMapper and rejects a response without content,
 * and map then turns the entity into a ContentDetail. Missing text, tags, logo and flags fall back
 * to empty values or false. Optional parts such as the NICAM rating, the dates, the series and the
 * season stay null when absent. The token and the channel only shape the request, and nothing is
 * cached here.
 */
package content.detail

import api.response.ResponseMapper
import app.content.MissingSubscriptionFeature
import app.flavor.ContentProviderIdMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.RelativeDateMapper
import app.series.mapper.NicamRatingMapper
import content2.ContentDetail
import nl.norvovo.shared.data.infi.content.v2.model.ContentDetailEntity
import repository.ContentRepository
import result.Result
import result.broom
import result.flatMap
import result.getOrNull

/**
 * The content detail from the service (`contents/{id}`), mapped with the detail mappers beside it:
 * id and a known type are required; a genre without a name is dropped; a series, season or date
 * that fails to map is left out. Every call asks the service, so [fetch]'s refresh always holds.
 */
class ContentDetailRepository(
    private val api: ContentDetailApi,
    private val responseMapper: ResponseMapper,
    private val contentTypeMapper: ContentTypeMapper,
    private val contentProviderIdMapper: ContentProviderIdMapper,
    private val genreMapper: GenreMapper,
    private val detailSeriesMapper: DetailSeriesMapper,
    private val detailSeasonMapper: DetailSeasonMapper,
    private val dateRangeMapper: DateRangeMapper,
    private val dateMapper: RelativeDateMapper,
    private val imageUrlMapper: ImageUrlEntityMapper,
    private val nicamRatingMapper: NicamRatingMapper,
) : ContentRepository {

    /**
     * An empty channelId is turned into null so Retrofit leaves out the channelId query, and a
     * null token leaves out the Authorization header.
     */
    override suspend fun fetch(token: String?, contentId: String, channelId: String?, refresh: Boolean): Result<ContentDetail> =
        Result.suspending { api.getContentDetail(token, contentId, channelId?.ifEmpty { null }) }
            .flatMap { responseMapper.mapResponse(it) }
            .flatMap { response ->
                val entity = response.content ?: return@flatMap Result.failure(IllegalStateException("No content $contentId"))
                // When the response carries a missing-feature id, it goes through
                // MissingSubscriptionFeature.fromId and travels with the detail.
                map(entity, response.missingSubscriptionFeature?.let(MissingSubscriptionFeature::fromId))
            }

    private suspend fun map(entity: ContentDetailEntity, missing: MissingSubscriptionFeature?): Result<ContentDetail> {
        // The NICAM rating is mapped only when the entity has one, and otherwise the detail
        // carries null.
        val nicam = entity.nicam?.let { nicamRatingMapper.mapNicamRating(it) }
        // The broadcast range is computed once from broadcastedAt and the duration and feeds
        // dateRange, formattedDate and formattedTime. If it fails, dateRange is null and both
        // strings are empty.
        val dateRange = dateRangeMapper.toDurationRange(entity.broadcastedAt, entity.durationInSeconds).getOrNull()
        return broom {
            // Only type and id go through unwrap. Every other field falls back to an empty string
            // or list, false for isLiveOnly, or null. Broadcasters without a name are dropped, and
            // logoSignature is always null here.
            Result.success(
                ContentDetail(
                    type = contentTypeMapper.mapContentType(entity.type.unwrap()).unwrap(),
                    id = entity.id.unwrap(),
                    contentProviderId = contentProviderIdMapper.mapContentProviderId(entity.contentProvider),
                    title = entity.title.orEmpty(),
                    description = entity.description.orEmpty(),
                    availabilityRange = dateRangeMapper.toAvailabilityRange(entity.availableFrom, entity.availableUntil).getOrNull(),
                    formattedDate = dateRange?.let { dateMapper.formatLongDate(it.startZonedDateTime) }.orEmpty(),
                    formattedTime = dateRange?.startTimeFormatted.orEmpty(),
                    dateRange = dateRange,
                    isLiveOnly = entity.isLiveOnly ?: false,
                    genres = entity.genres.orEmpty().mapNotNull { genreMapper.mapGenre(it).getOrNull() },
                    nicam = nicam,
                    image = imageUrlMapper.mapImageUrls(entity.image),
                    logoUrl = entity.logoUrl.orEmpty(),
                    logoSignature = null,
                    tags = entity.tags.orEmpty(),
                    broadcasters = entity.broadcasters.orEmpty().mapNotNull { it.name },
                    series = entity.series?.let { detailSeriesMapper.mapSeries(it).getOrNull() },
                    season = entity.season?.let { detailSeasonMapper.mapSeason(it).getOrNull() },
                    missingSubscriptionFeature = missing,
                ),
            )
        }
    }
}
