/*
 * Builds a SearchRepository the way the program wires it, from the chain's Gson, context,
 * preferences and app info. All tile mappers share one AppSettings clock and one
 * TimestampProvider. A single PersonalizedTileMapper serves both the repository and its
 * content-tile response mapper.
 */
package search

import api.response.ResponseMapper
import app.auth4.AuthChain
import app.di.mapping.ContentTypeMapper
import app.di.mapping.ErrorBodyMapper
import app.entity.EntityFactory
import app.flavor.DateMapper
import app.mapping.ContentTileMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.LogoUrlMapper
import app.mapping.PersonalizedContentTileResponseMapper
import app.mapping.PersonalizedTileMapper
import app.mapping.RelativeDateMapper
import app.mapping.TimeFormatter
import app.search2.SearchApiProvider
import app.settings.AppSettings
import app.tile.mapper.PersonalizedRowMapper
import app.tile.mapper.SeriesTileMapper
import app.timestamp.TimestampProvider
import db.TagTypeMapper
import duration.DurationFormatter
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import org.threeten.bp.ZonedDateTime
import repository.SearchRepository
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper

/** The search repository as the program builds it (SearchApiProvider, the row and tile mappers), against the stand-in named by norvovo.api. */
internal fun searchRepository(auth: AuthChain): SearchRepository {
    // getClock gives the real current time, and saveSettings returns that time. loadSettings and
    // getDurationMillis both return the current epoch milliseconds.
    val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = System.currentTimeMillis()
        override fun getDurationMillis(): Long = System.currentTimeMillis()
    }

    // Built on auth's Gson and context, so its services use the same instances as the chain.
    val apis = ApiServiceFactory(RetrofitFactory(auth.gson, OkHttpFactory(auth.context)))
    // One provider creates both the legacy and the current search API from the same factory, and
    // it also wraps the finished repository.
    val provider = SearchApiProvider()
    val stamps = TimestampProvider(auth.preferences)
    // tiles is passed twice below: once directly and once inside
    // PersonalizedContentTileResponseMapper.
    val tiles = PersonalizedTileMapper(
        ContentTileMapper(
            VideoCategoryTypeMapper(), DateMapper(), ImageUrlEntityMapper(ImageUrlMapper()), TagTypeMapper(), DurationFormatter(),
            RelativeDateMapper(), TimeFormatter(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), stamps, clock,
        ),
        EntityFactory(),
    )
    // video.mapper.PersonalizedRowMapper is written with its package because the imported
    // PersonalizedRowMapper is the series mapper from app.tile.mapper.
    return provider.provideSearchRepository(
        SearchRepositoryImpl(
            provider.createLegacySearchApi(apis), provider.createSearchApi(apis), ResponseMapper(),
            PersonalizedRowMapper(SeriesTileMapper(ImageUrlEntityMapper(ImageUrlMapper()), LogoUrlMapper(), TagTypeMapper(), stamps), EntityFactory()),
            video.mapper.PersonalizedRowMapper(
                VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), stamps, clock),
                EntityFactory(),
            ),
            auth.appInfo, tiles,
            PersonalizedContentTileResponseMapper(ResponseMapper(), ErrorBodyMapper(), auth.gson, ContentTypeMapper(), tiles),
        )
    )
}
