/*
 * Assembles a PlacementRepository from ten collaborators: the placement API, a response mapper,
 * the placement mapper, a placement cache store, the retry-with-caching helper, app info, URL
 * utilities, and three response mappers for personalized tiles, item tile lists and filters. When
 * get runs, it pulls each collaborator from its own supplier, casts it and passes it by position
 * to newInstance. newInstance constructs a fresh repository each time.
 */
package nl.norvovo.shared.data.infi.placement.v2.repository;

import app.content.ApiAppInfo;
import app.mapping.ItemTileListComponentResponseMapper;
import app.mapping.PersonalizedContentTileResponseMapper;
import placement.PlacementApi;
import app.placement.mapper.FiltersResponseMapper;
import app.placement.mapper.PlacementMapper;
import api.response.ResponseMapper;
import app.store.RetryWithCaching;
import app.placement4.UrlUtils;

import javax.inject.Provider;
import supply.Supplier;

public final class PlacementRepositoryFactory implements Provider {
    /**
     * Go by the casts in get, not the names. configProvider yields PlacementApi, analyticsProvider
     * ResponseMapper, componentProvider PlacementMapper, and repositoryProvider
     * PlacementRepositoryProvider. eventProvider yields RetryWithCaching, schedulerProvider
     * ApiAppInfo, and clientProvider UrlUtils. stateProvider yields
     * PersonalizedContentTileResponseMapper, mapperProvider ItemTileListComponentResponseMapper,
     * and sourceProvider FiltersResponseMapper.
     */
    private final Supplier analyticsProvider;
    private final Supplier clientProvider;
    private final Supplier componentProvider;
    private final Supplier configProvider;
    private final Supplier eventProvider;
    private final Supplier mapperProvider;
    private final Supplier repositoryProvider;
    private final Supplier schedulerProvider;
    private final Supplier sourceProvider;
    private final Supplier stateProvider;

    public PlacementRepositoryFactory(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5, Supplier supplier6, Supplier supplier7, Supplier supplier8, Supplier supplier9, Supplier supplier10) {
        // Position decides the role: supplier N fills the Nth parameter of newInstance. Reordering
        // arguments here or at a create call still compiles, but swaps collaborators and only
        // shows up as a ClassCastException when get runs.
        this.configProvider = supplier;
        this.analyticsProvider = supplier2;
        this.componentProvider = supplier3;
        this.repositoryProvider = supplier4;
        this.eventProvider = supplier5;
        this.schedulerProvider = supplier6;
        this.clientProvider = supplier7;
        this.stateProvider = supplier8;
        this.mapperProvider = supplier9;
        this.sourceProvider = supplier10;
    }

    public static PlacementRepositoryFactory create(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5, Supplier supplier6, Supplier supplier7, Supplier supplier8, Supplier supplier9, Supplier supplier10) {
        return new PlacementRepositoryFactory(supplier, supplier2, supplier3, supplier4, supplier5, supplier6, supplier7, supplier8, supplier9, supplier10);
    }

    public static PlacementRepository newInstance(PlacementApi placementApi, ResponseMapper responseMapper, PlacementMapper placementMapper, PlacementRepositoryProvider placementRepositoryProvider, RetryWithCaching retryWithCaching, ApiAppInfo apiAppInfo, UrlUtils urlUtils, PersonalizedContentTileResponseMapper personalizedContentTileResponseMapper, ItemTileListComponentResponseMapper itemTileListComponentResponseMapper, FiltersResponseMapper filtersResponseMapper) {
        return new PlacementRepository(placementApi, responseMapper, placementMapper, placementRepositoryProvider, retryWithCaching, apiAppInfo, urlUtils, personalizedContentTileResponseMapper, itemTileListComponentResponseMapper, filtersResponseMapper);
    }

    @Override
    public PlacementRepository get() {
        // Suppliers are resolved left to right in newInstance parameter order.
        return newInstance((PlacementApi) this.configProvider.get(), (ResponseMapper) this.analyticsProvider.get(), (PlacementMapper) this.componentProvider.get(), (PlacementRepositoryProvider) this.repositoryProvider.get(), (RetryWithCaching) this.eventProvider.get(), (ApiAppInfo) this.schedulerProvider.get(), (UrlUtils) this.clientProvider.get(), (PersonalizedContentTileResponseMapper) this.stateProvider.get(), (ItemTileListComponentResponseMapper) this.mapperProvider.get(), (FiltersResponseMapper) this.sourceProvider.get());
    }
}
