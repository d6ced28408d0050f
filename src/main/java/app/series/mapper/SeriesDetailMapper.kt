/*
 * Converts a series detail response into a SeriesDetail Result. The response content is unwrapped
 * under ResultUnwrapper, and a PreviousMapperError thrown inside the try becomes a failed Result.
 * The detail is then built inside Result.into, combining the image, logo, season, broadcaster and
 * subscription-feature mappers, and seasons or broadcasters that fail to map are left out.
 */
package app.series.mapper

import app.content.CacheDuration
import app.entity.EntityFactory
import app.mapping.ImageUrlEntityMapper
import app.mapping.LogoUrlMapper
import app.timestamp.TimestampProvider
import broadcast.SeriesDetail
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.series.detail.model.SeriesDetailEntity
import nl.norvovo.shared.data.infi.series.detail.model.SeriesDetailResponseEntity
import result.Result
import result.getOrNull
import result.ResultUnwrapper as Unwrapper

class SeriesDetailMapper(
    private val logoUrlMapper: LogoUrlMapper,
    private val seasonMapper: SeasonMapper,
    private val subscriptionFeatureMapper: EntityFactory,
    private val broadcasterMapper: BroadcasterMapper,
    private val imageUrlMapper: ImageUrlEntityMapper,
    private val getLogoCacheSignature: TimestampProvider
) {
    // The detail result is returned as is; only a missing content becomes a failure here
    fun mapSeriesDetailResponse(entity: SeriesDetailResponseEntity): Result<SeriesDetail> = try {
        // The missing subscription feature is read from the response itself, not from the
        // unwrapped content.
        mapSeriesDetail(Unwrapper.run { entity.content.unwrap() }, entity.missingSubscriptionFeature)
    } catch (e: PreviousMapperError) {
        // The error carried by the exception is returned, not the exception itself.
        Result.failure(e.error)
    }

    /**
     * The subscription feature comes in as a separate argument because it sits on the response,
     * not on the content.
     */
    private fun mapSeriesDetail(input: SeriesDetailEntity, missingSubscriptionFeature: String?) =
        Result.into {
            // Image URLs are mapped once, and both the landscape and portrait originals are read
            // from that result.
            val urls = imageUrlMapper.mapImageUrls(input.image)
            // id and title must unwrap, startYear passes through unchanged, and other missing
            // fields become empty or false. A null subscription feature stays null; otherwise the
            // factory creates its entity.
            SeriesDetail(
                id = input.id.unwrap(),
                title = input.title.unwrap(),
                description = input.description.orEmpty(),
                image = urls.landscapeUrl.original,
                portraitImage = urls.portraitUrl.original,
                logo = logoUrlMapper.mapLogoUrl(
                    input.logo,
                    getLogoCacheSignature.formatTimestamp(CacheDuration.ONE_WEEK)
                ),
                genres = input.genres.orEmpty(),
                startYear = input.startYear,
                isSeasonSelectorEnabled = input.isSeasonSelectorEnabled ?: false,
                seasons = seasonMapper.mapSeasons(input.seasons.orEmpty()),
                currentSeasonId = input.currentSeasonId.orEmpty(),
                missingSubscriptionFeature = missingSubscriptionFeature
                    ?.let { subscriptionFeatureMapper.createEntity(it) },
                broadcasters = input.broadcasters.orEmpty()
                    .mapNotNull { broadcasterMapper.mapBroadcaster(it).getOrNull() }
            )
        }
}
