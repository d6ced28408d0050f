/*
 * Builds by hand the object graph behind the home's placement repository. It sets up a Gson with
 * the component type adapter, a Retrofit service for PlacementApi, the mappers that turn
 * placements and tile lists into domain models, and a cache. Each call creates a fresh graph, so a
 * caller that wants one shared repository must keep the returned instance.
 */
package nl.norvovo.mobile.app.di.mobile

import android.content.Context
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
import app.mapping.ItemTileListComponentResponseMapper
import app.mapping.PersonalizedContentTileResponseMapper
import app.mapping.PersonalizedTileMapper
import app.mapping.RelativeDateMapper
import app.mapping.TimeFormatter
import app.placement.mapper.ComponentEntityMapper
import app.placement.mapper.FilterMapper
import app.placement.mapper.FiltersComponentMapper
import app.placement.mapper.FiltersResponseMapper
import app.placement.mapper.HeaderComponentMapper
import app.placement.mapper.ItemTileListComponentMapper
import app.placement.mapper.LayoutTypeMapper
import app.placement.mapper.PlacementComponentItemMapper
import app.placement.mapper.PlacementComponentMapper
import app.placement.mapper.PlacementMapper
import app.placement.mapper.SortOptionMapper
import app.placement4.AnalyticsMapper
import app.placement4.UrlUtils
import app.store.RetryWithCaching
import app.timestamp.TimestampProvider
import clock.CurrentTimeProvider
import db.TagTypeMapper
import duration.DurationFormatter
import network.OkHttpFactory
import nl.norvovo.shared.data.infi.placement.v2.repository.PlacementCacheDataRepository
import nl.norvovo.shared.data.infi.placement.v2.repository.PlacementRepository
import placement.ComponentTypeAdapterFactory
import placement.PlacementApi
import placement.PlacementApiServiceFactory
import placement.PlacementGsonFactory
import placement.PlacementRetrofitFactory
import preferences.PreferencesRepository
import video.mapper.VideoCategoryTypeMapper

/**
 * The placement pages (v2) of the mobile home: the page's rows and each row's tiles, from the
 * placements API through the shared repository and its mappers, cached in [PlacementCacheDataRepository].
 */
internal fun homePlacementRepository(
    context: Context,
    preferences: PreferencesRepository,
    clock: CurrentTimeProvider,
    appInfo: ApiAppInfo,
): PlacementRepository {
    // This one Gson is shared by Retrofit, the cache and the three response mappers, so every path
    // reads components through ComponentTypeAdapterFactory.
    val gson = PlacementGsonFactory(ComponentTypeAdapterFactory()).createGson()
    // The base URL formats a version number into its path, and the OkHttp client comes from
    // OkHttpFactory with this context.
    val api = PlacementApiServiceFactory(PlacementRetrofitFactory(gson, OkHttpFactory(context)))
        .createService("https://api.streaming-service.example/v%s/".format(9), PlacementApi::class)
    // One TimestampProvider over the preferences feeds both the tile mapper and the component
    // mappers.
    val stamps = TimestampProvider(preferences)
    // Shared by the personalized-tile and item-tile-list response mappers below.
    val tiles = PersonalizedTileMapper(
        ContentTileMapper(
            VideoCategoryTypeMapper(), DateMapper(), ImageUrlEntityMapper(ImageUrlMapper()), TagTypeMapper(), DurationFormatter(),
            RelativeDateMapper(), TimeFormatter(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), stamps, clock,
        ),
        EntityFactory(),
    )
    // Maps a page's components by kind: generic placements, item tile lists, headers and filters.
    // Tile lists and filters each get their own layout, sort and analytics mappers.
    val placements = PlacementMapper(
        ComponentEntityMapper(
            PlacementComponentMapper(PlacementComponentItemMapper(stamps)),
            ItemTileListComponentMapper(LayoutTypeMapper(), SortOptionMapper(), AnalyticsMapper()),
            HeaderComponentMapper(stamps),
            FiltersComponentMapper(LayoutTypeMapper(), SortOptionMapper(), AnalyticsMapper()),
        )
    )
    // The repository gets the API, the placement mapper, the cache with retries, and one response
    // mapper each for personalized tiles, tile lists and filters.
    return PlacementRepository(
        api, ResponseMapper(), placements, PlacementCacheDataRepository(context, gson), RetryWithCaching(), appInfo, UrlUtils(),
        PersonalizedContentTileResponseMapper(ResponseMapper(), ErrorBodyMapper(), gson, ContentTypeMapper(), tiles),
        ItemTileListComponentResponseMapper(ResponseMapper(), ErrorBodyMapper(), gson, ContentTypeMapper(), tiles),
        FiltersResponseMapper(ResponseMapper(), ErrorBodyMapper(), gson, ContentTypeMapper(), FilterMapper()),
    )
}
