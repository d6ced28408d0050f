/*
 * Holds only a static helper that obtains a PinCache from the module's providePinCache and rejects
 * a null result with a NullPointerException. The class is abstract, so callers use that method
 * directly.
 */
package app.di4;

import customer.PinRepository;
import app.customer.cache.PinCache;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class PinCacheFactory implements Provider<PinCache> {
    public static PinCache providePinCache(RepositoryModule repositoryModule, PinRepository pinRepository) {
        return Preconditions.checkNotNullFromProvides(repositoryModule.providePinCache(pinRepository));
    }
}
