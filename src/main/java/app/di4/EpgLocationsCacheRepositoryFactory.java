/*
 * Supplies an EpgCacheProvider by passing an EpgLocationsByChannelCacheDataRepository, taken from
 * the supplier, to the module's provideEpgLocationsCache method. get() fetches the repository once
 * per call and casts it, so a supplier of any other type fails with a ClassCastException. The
 * static method accepts both arguments directly.
 */
package app.di4;

import nl.norvovo.shared.data.infi.epg.cache.EpgCacheProvider;
import nl.norvovo.shared.data.infi.epg.cache.EpgLocationsByChannelCacheDataRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import supply.Supplier;

public final class EpgLocationsCacheRepositoryFactory implements Provider<EpgCacheProvider> {
    private final RepositoryModule module;
    private final Supplier repositoryProvider;

    public EpgLocationsCacheRepositoryFactory(RepositoryModule repositoryModule, Supplier supplier) {
        this.module = repositoryModule;
        this.repositoryProvider = supplier;
    }

    public static EpgLocationsCacheRepositoryFactory create(RepositoryModule repositoryModule, Supplier supplier) {
        return new EpgLocationsCacheRepositoryFactory(repositoryModule, supplier);
    }

    @Override
    public EpgCacheProvider get() {
        return provideEpgLocationsCache(this.module, (EpgLocationsByChannelCacheDataRepository) this.repositoryProvider.get());
    }

    public static EpgCacheProvider provideEpgLocationsCache(RepositoryModule repositoryModule, EpgLocationsByChannelCacheDataRepository epgLocationsByChannelCacheDataRepository) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if the module returns
        // null.
        return Preconditions.checkNotNullFromProvides(repositoryModule.provideEpgLocationsCache(epgLocationsByChannelCacheDataRepository));
    }
}
