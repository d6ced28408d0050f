package app.di4;

import customer.PinRepository;
import cache.PinCache;
import inject.NullChecks;
import inject.Provider;

/**
 * Abstract and without get(); only the static providePinCache can be called.
 */
public abstract class PinCacheFactory implements Provider<PinCache> {
    public static PinCache providePinCache(RepositoryModule repositoryModule, PinRepository pinRepository) {
        return NullChecks.requireNonNull(repositoryModule.providePinCache(pinRepository));
    }
}
