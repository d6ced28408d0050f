/*
 * Builds the search repository used by either search program by wiring its mappers by hand. One
 * SearchApiProvider makes both the legacy and the typed search APIs from the API factory, and it
 * also wraps the finished SearchRepositoryImpl. The content tile mapper `tiles` is built once and
 * shared: the repository gets it directly, and so does the personalized content tile response
 * mapper. Other mappers, such as ImageUrlEntityMapper, DateRangeMapper and EntityFactory, are
 * created anew for each place that needs one. The clock and timestamp provider reach the tile and
 * date-range mappers.
 */
package search

import api.response.ResponseMapper
import app.content.ApiAppInfo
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
import app.tile.mapper.PersonalizedRowMapper
import app.tile.mapper.SeriesTileMapper
import app.timestamp.TimestampProvider
import clock.CurrentTimeProvider
import com.google.gson.Gson
import db.TagTypeMapper
import duration.DurationFormatter
import network.ApiServiceFactory
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper

/**
 * The catalogue search of either program (the legacy series/videos search and the typed search),
 * on the program's API services, clock, app info and JSON reader.
 */
fun searchRepository(apis: ApiServiceFactory, clock: CurrentTimeProvider, appInfo: ApiAppInfo, gson: Gson, stamps: TimestampProvider): repository.SearchRepository =
    SearchApiProvider().let { provider ->
        val tiles = PersonalizedTileMapper(
            ContentTileMapper(
                VideoCategoryTypeMapper(), DateMapper(), ImageUrlEntityMapper(ImageUrlMapper()), TagTypeMapper(), DurationFormatter(),
                RelativeDateMapper(), TimeFormatter(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), stamps, clock,
            ),
            EntityFactory(),
        )
        // SearchRepositoryImpl takes its arguments by position, in this order: the legacy API, the
        // typed API, then the mappers. The first row mapper comes from app.tile.mapper and maps
        // series tiles. The second is written with its full name, video.mapper, so it does not
        // clash with the imported one; it maps video tiles.
        provider.provideSearchRepository(
            SearchRepositoryImpl(
                provider.createLegacySearchApi(apis), provider.createSearchApi(apis), ResponseMapper(),
                PersonalizedRowMapper(SeriesTileMapper(ImageUrlEntityMapper(ImageUrlMapper()), LogoUrlMapper(), TagTypeMapper(), stamps), EntityFactory()),
                video.mapper.PersonalizedRowMapper(
                    VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), stamps, clock),
                    EntityFactory(),
                ),
                appInfo, tiles,
                PersonalizedContentTileResponseMapper(ResponseMapper(), ErrorBodyMapper(), gson, ContentTypeMapper(), tiles),
            ),
        )
    }
