/*
 * Builds a PlacementDataRepository from seventeen suppliers. The constructor and the static create
 * only store the suppliers, and nothing is resolved until get() runs. get() calls each supplier
 * once, casts its value to the type the repository constructor expects and hands all seventeen on
 * through newRepository. Each get() call makes a new repository; whether its dependencies are
 * shared depends on what the suppliers return. Code that already holds the dependencies can call
 * newRepository directly.
 */
package app.placement5;

import android.content.res.Resources;

import api.response.ResponseMapper;

import app.store.RetryWithCaching;
import app.content.ApiAppInfo;
import app.di.Provider;
import app.epg.mapping.EpgLocationsByChannelMapper;
import app.inject.Supplier;
import app.mapper.editorial.PersonalizedRowMapper;
import app.placement.api.PlacementApi;
import app.placement4.CacheKeyFactory;
import app.placement4.PlacementMapper;
import app.placement4.UrlUtils;
import app.profile3.GetCachedProfile;
import app.tile.mapper.SeriesTileMapper;

import nl.norvovo.shared.data.infi.epg.cache.EpgCacheProvider;
import nl.norvovo.shared.data.infi.placement.v1.repository.PlacementDataRepository;
import nl.norvovo.shared.data.placement.caching.repository.PlacementRowsCacheDataRepository;

import video.mapper.VideoTileMapper;

public final class PlacementDataRepositoryProvider implements Provider {
    /**
     * Field names do not match what is read from them; the type each supplier must give is the
     * cast in get(), e.g. programmeRepository must yield a GetCachedProfile and userRepository an
     * EpgLocationsByChannelMapper.
     */
    private final Supplier placementRetrofitApi;
    private final Supplier apiResponseMapper;
    private final Supplier placementResponseMapper;
    private final Supplier editorialMapper;
    private final Supplier channelMapper;
    private final Supplier personalizedChannelMapper;
    private final Supplier programmeMapper;
    private final Supplier personalizedProgrammeMapper;
    private final Supplier programmeRepository;
    private final Supplier userRepository;
    private final Supplier cacheStore;
    private final Supplier fetchFunction;
    private final Supplier idMapper;
    private final Supplier dynamicUrlMapper;
    private final Supplier appInfoProvider;
    private final Supplier epgItemRepository;
    private final Supplier resources;

    /**
     * Stores each supplier without checking or calling it, so a null or wrongly typed supplier
     * only shows up when get() runs.
     */
    public PlacementDataRepositoryProvider(Supplier placementRetrofitApi, Supplier apiResponseMapper, Supplier placementResponseMapper, Supplier editorialMapper, Supplier channelMapper, Supplier personalizedChannelMapper, Supplier programmeMapper, Supplier personalizedProgrammeMapper, Supplier programmeRepository, Supplier userRepository, Supplier cacheStore, Supplier fetchFunction, Supplier idMapper, Supplier dynamicUrlMapper, Supplier appInfoProvider, Supplier epgItemRepository, Supplier resources) {
        this.placementRetrofitApi = placementRetrofitApi;
        this.apiResponseMapper = apiResponseMapper;
        this.placementResponseMapper = placementResponseMapper;
        this.editorialMapper = editorialMapper;
        this.channelMapper = channelMapper;
        this.personalizedChannelMapper = personalizedChannelMapper;
        this.programmeMapper = programmeMapper;
        this.personalizedProgrammeMapper = personalizedProgrammeMapper;
        this.programmeRepository = programmeRepository;
        this.userRepository = userRepository;
        this.cacheStore = cacheStore;
        this.fetchFunction = fetchFunction;
        this.idMapper = idMapper;
        this.dynamicUrlMapper = dynamicUrlMapper;
        this.appInfoProvider = appInfoProvider;
        this.epgItemRepository = epgItemRepository;
        this.resources = resources;
    }

    /**
     * Static factory that takes the same seventeen suppliers in the same order as the constructor.
     * All of them share the type Supplier, so swapping two arguments still compiles and only fails
     * later as a ClassCastException in get().
     */
    public static PlacementDataRepositoryProvider create(Supplier placementRetrofitApi, Supplier apiResponseMapper, Supplier placementResponseMapper, Supplier editorialMapper, Supplier channelMapper, Supplier personalizedChannelMapper, Supplier programmeMapper, Supplier personalizedProgrammeMapper, Supplier programmeRepository, Supplier userRepository, Supplier cacheStore, Supplier fetchFunction, Supplier idMapper, Supplier dynamicUrlMapper, Supplier appInfoProvider, Supplier epgItemRepository, Supplier resources) {
        return new PlacementDataRepositoryProvider(placementRetrofitApi, apiResponseMapper, placementResponseMapper, editorialMapper, channelMapper, personalizedChannelMapper, programmeMapper, personalizedProgrammeMapper, programmeRepository, userRepository, cacheStore, fetchFunction, idMapper, dynamicUrlMapper, appInfoProvider, epgItemRepository, resources);
    }

    /**
     * Passes its arguments unchanged and in order to the PlacementDataRepository constructor. The
     * three PersonalizedRowMapper parameters come from different packages (app.mapper.editorial,
     * app.tile.mapper, video.mapper), and their positions decide which is which.
     */
    public static PlacementDataRepository newRepository(PlacementApi placementApi, ResponseMapper apiResponseMapper, PlacementMapper placementResponseMapper, app.mapper.editorial.PersonalizedRowMapper editorialMapper, SeriesTileMapper channelMapper, app.tile.mapper.PersonalizedRowMapper personalizedChannelMapper, VideoTileMapper programmeMapper, video.mapper.PersonalizedRowMapper personalizedProgrammeMapper, GetCachedProfile programmeRepository, EpgLocationsByChannelMapper userRepository, PlacementRowsCacheDataRepository cacheStore, RetryWithCaching fetchFunction, CacheKeyFactory idMapper, UrlUtils dynamicUrlMapper, ApiAppInfo appInfoProvider, EpgCacheProvider epgItemRepository, Resources resources) {
        return new PlacementDataRepository(placementApi, apiResponseMapper, placementResponseMapper, editorialMapper, channelMapper, personalizedChannelMapper, programmeMapper, personalizedProgrammeMapper, programmeRepository, userRepository, cacheStore, fetchFunction, idMapper, dynamicUrlMapper, appInfoProvider, epgItemRepository, resources);
    }

    /**
     * Each call resolves every supplier again in field order; if any supplier throws, the whole
     * build stops and no partial repository is returned.
     */
    @Override
    public PlacementDataRepository get() {
        // Each cast must match the value its supplier gives, or a ClassCastException is thrown
        // here. The unqualified PersonalizedRowMapper is the imported app.mapper.editorial one,
        // while the tile and video variants are written out in full.
        return newRepository((PlacementApi) this.placementRetrofitApi.get(),
                (ResponseMapper) this.apiResponseMapper.get(),
                (PlacementMapper) this.placementResponseMapper.get(),
                (PersonalizedRowMapper) this.editorialMapper.get(),
                (SeriesTileMapper) this.channelMapper.get(),
                (app.tile.mapper.PersonalizedRowMapper) this.personalizedChannelMapper.get(),
                (VideoTileMapper) this.programmeMapper.get(),
                (video.mapper.PersonalizedRowMapper) this.personalizedProgrammeMapper.get(),
                (GetCachedProfile) this.programmeRepository.get(),
                (EpgLocationsByChannelMapper) this.userRepository.get(),
                (PlacementRowsCacheDataRepository) this.cacheStore.get(),
                (RetryWithCaching) this.fetchFunction.get(),
                (CacheKeyFactory) this.idMapper.get(),
                (UrlUtils) this.dynamicUrlMapper.get(),
                (ApiAppInfo) this.appInfoProvider.get(),
                (EpgCacheProvider) this.epgItemRepository.get(),
                (Resources) this.resources.get());
    }
}
