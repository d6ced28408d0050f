/*
 * Supplies a CustomerService by passing the stored module and an ApiServiceFactory from the
 * supplier to the module's provideApiV7 method. get() repeats that lookup on every call, and the
 * static method lets callers supply both arguments themselves.
 */
package app.di4;

import app.customer.api.CustomerService;
import network.ApiServiceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import supply.Supplier;

public final class CacheRepositoryFactory implements Provider<CustomerService> {
    private final RepositoryModule module;
    private final Supplier apiServiceFactoryProvider;

    public CacheRepositoryFactory(RepositoryModule repositoryModule, Supplier supplier) {
        this.module = repositoryModule;
        this.apiServiceFactoryProvider = supplier;
    }

    public static CacheRepositoryFactory create(RepositoryModule repositoryModule, Supplier supplier) {
        return new CacheRepositoryFactory(repositoryModule, supplier);
    }

    @Override
    public CustomerService get() {
        return provideCacheRepository(this.module, (ApiServiceFactory) this.apiServiceFactoryProvider.get());
    }

    public static CustomerService provideCacheRepository(RepositoryModule repositoryModule, ApiServiceFactory apiServiceFactory) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method
        // returns null, so a null CustomerService never reaches the caller.
        return Preconditions.checkNotNullFromProvides(repositoryModule.provideApiV7(apiServiceFactory));
    }
}
