/*
 * Supplies a CustomerDataCache by handing a CustomerRepository, taken from the supplier, to the
 * module's provideCustomerDataCache method. get() queries the supplier and the module again on
 * each call. The static method accepts the module and repository directly.
 */
package app.di4;

import customer.CustomerRepository;
import app.customer.cache.CustomerDataCache;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import supply.Supplier;

public final class ConfigRepositoryFactory implements Provider<CustomerDataCache> {
    private final RepositoryModule module;
    private final Supplier customerRepositoryProvider;

    public ConfigRepositoryFactory(RepositoryModule repositoryModule, Supplier supplier) {
        this.module = repositoryModule;
        this.customerRepositoryProvider = supplier;
    }

    public static ConfigRepositoryFactory create(RepositoryModule repositoryModule, Supplier supplier) {
        return new ConfigRepositoryFactory(repositoryModule, supplier);
    }

    @Override
    public CustomerDataCache get() {
        return provideConfigRepository(this.module, (CustomerRepository) this.customerRepositoryProvider.get());
    }

    public static CustomerDataCache provideConfigRepository(RepositoryModule repositoryModule, CustomerRepository customerRepository) {
        // If the module returns null, Dagger's checkNotNullFromProvides throws a
        // NullPointerException instead of passing null on to the caller.
        return Preconditions.checkNotNullFromProvides(repositoryModule.provideCustomerDataCache(customerRepository));
    }
}
