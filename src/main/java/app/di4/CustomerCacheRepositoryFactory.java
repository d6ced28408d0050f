/*
 * Supplies a CustomerCacheProvider by passing a CustomerCacheDataRepository from the supplier to
 * the module's provideCustomerCache method. get() asks the supplier once per call, and its value
 * is cast, so a supplier yielding another type fails with a ClassCastException. The static method
 * takes both arguments directly.
 */
package app.di4;

import nl.norvovo.shared.data.infi.customer.cache.CustomerCacheDataRepository;
import nl.norvovo.shared.data.infi.customer.cache.CustomerCacheProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import supply.Supplier;

public final class CustomerCacheRepositoryFactory implements Provider<CustomerCacheProvider> {
    private final RepositoryModule module;
    private final Supplier repositoryProvider;

    public CustomerCacheRepositoryFactory(RepositoryModule repositoryModule, Supplier supplier) {
        this.module = repositoryModule;
        this.repositoryProvider = supplier;
    }

    public static CustomerCacheRepositoryFactory create(RepositoryModule repositoryModule, Supplier supplier) {
        return new CustomerCacheRepositoryFactory(repositoryModule, supplier);
    }

    @Override
    public CustomerCacheProvider get() {
        return provideCustomerCache(this.module, (CustomerCacheDataRepository) this.repositoryProvider.get());
    }

    public static CustomerCacheProvider provideCustomerCache(RepositoryModule repositoryModule, CustomerCacheDataRepository customerCacheDataRepository) {
        // A null result from the module is rejected here with a NullPointerException by Dagger's
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(repositoryModule.provideCustomerCache(customerCacheDataRepository));
    }
}
