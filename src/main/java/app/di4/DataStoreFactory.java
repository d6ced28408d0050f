/*
 * Supplies a PinService by handing an ApiServiceFactory from the supplier to the module's
 * provideApiV8 method. get() performs that lookup anew on every call. The static
 * provideDataStore() takes the module and factory as plain arguments.
 */
package app.di4;

import app.customer.api.PinService;
import network.ApiServiceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import supply.Supplier;

public final class DataStoreFactory implements Provider<PinService> {
    private final RepositoryModule module;
    private final Supplier apiServiceFactoryProvider;

    public DataStoreFactory(RepositoryModule repositoryModule, Supplier supplier) {
        this.module = repositoryModule;
        this.apiServiceFactoryProvider = supplier;
    }

    public static DataStoreFactory create(RepositoryModule repositoryModule, Supplier supplier) {
        return new DataStoreFactory(repositoryModule, supplier);
    }

    @Override
    public PinService get() {
        return provideDataStore(this.module, (ApiServiceFactory) this.apiServiceFactoryProvider.get());
    }

    public static PinService provideDataStore(RepositoryModule repositoryModule, ApiServiceFactory apiServiceFactory) {
        // Dagger's checkNotNullFromProvides turns a null from provideApiV8 into a
        // NullPointerException, so callers only receive a non-null PinService.
        return Preconditions.checkNotNullFromProvides(repositoryModule.provideApiV8(apiServiceFactory));
    }
}
