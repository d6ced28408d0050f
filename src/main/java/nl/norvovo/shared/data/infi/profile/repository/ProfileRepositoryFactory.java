/*
 * Builds a ProfileRepositoryImpl from an ApiService, ProfileMapper, ProfileResponseHandler,
 * ApiAppInfo, RetryWithCaching, a ProfilesCacheDataRepository and a ProfileCacheProvider. get asks
 * each of the seven suppliers for its object, casts it and passes it to newInstance. newInstance
 * constructs a new repository per call.
 */
package nl.norvovo.shared.data.infi.profile.repository;

import api.ApiService;
import app.content.ApiAppInfo;
import app.profile.mapper.ProfileMapper;
import app.profile.mapper.ProfileResponseHandler;
import app.store.RetryWithCaching;

import javax.inject.Provider;
import supply.Supplier;

public final class ProfileRepositoryFactory implements Provider {
    /**
     * Go by the casts in get. mapperProvider supplies the ApiService, apiProvider the
     * ProfileMapper, serviceProvider the ProfileResponseHandler, and threadProvider the
     * ApiAppInfo. loggerProvider supplies the RetryWithCaching, cacheRepositoryProvider the
     * ProfilesCacheDataRepository, and cacheStoreProvider the ProfileCacheProvider.
     */
    private final Supplier apiProvider;
    private final Supplier cacheRepositoryProvider;
    private final Supplier cacheStoreProvider;
    private final Supplier loggerProvider;
    private final Supplier mapperProvider;
    private final Supplier serviceProvider;
    private final Supplier threadProvider;

    public ProfileRepositoryFactory(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5, Supplier supplier6, Supplier supplier7) {
        // Suppliers are bound by position to newInstance's parameter order. A swapped pair
        // compiles but fails with ClassCastException in get.
        this.mapperProvider = supplier;
        this.apiProvider = supplier2;
        this.serviceProvider = supplier3;
        this.threadProvider = supplier4;
        this.loggerProvider = supplier5;
        this.cacheRepositoryProvider = supplier6;
        this.cacheStoreProvider = supplier7;
    }

    public static ProfileRepositoryFactory create(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5, Supplier supplier6, Supplier supplier7) {
        return new ProfileRepositoryFactory(supplier, supplier2, supplier3, supplier4, supplier5, supplier6, supplier7);
    }

    public static ProfileRepositoryImpl newInstance(ApiService apiService, ProfileMapper profileMapper, ProfileResponseHandler profileResponseHandler, ApiAppInfo apiAppInfo, RetryWithCaching retryWithCaching, ProfilesCacheDataRepository profilesCacheDataRepository, ProfileCacheProvider profileCacheProvider) {
        return new ProfileRepositoryImpl(apiService, profileMapper, profileResponseHandler, apiAppInfo, retryWithCaching, profilesCacheDataRepository, profileCacheProvider);
    }

    @Override
    public ProfileRepositoryImpl get() {
        return newInstance((ApiService) this.mapperProvider.get(), (ProfileMapper) this.apiProvider.get(), (ProfileResponseHandler) this.serviceProvider.get(), (ApiAppInfo) this.threadProvider.get(), (RetryWithCaching) this.loggerProvider.get(), (ProfilesCacheDataRepository) this.cacheRepositoryProvider.get(), (ProfileCacheProvider) this.cacheStoreProvider.get());
    }
}
