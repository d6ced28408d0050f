/*
 * Dagger provider that obtains StreamApi from NetworkModule.provideApi, pulling a ServiceFactory
 * from its supplier every time get is called.
 */
package app.di.gson;

import app.stream.api.ServiceFactory;
import api.StreamApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import supply.Supplier;

public final class StreamApiProviderFactory implements Provider {
    private final NetworkModule module;
    private final Supplier serviceFactoryProvider;

    public StreamApiProviderFactory(NetworkModule module, Supplier supplier) {
        this.module = module;
        this.serviceFactoryProvider = supplier;
    }

    public static StreamApiProviderFactory create(NetworkModule module, Supplier supplier) {
        return new StreamApiProviderFactory(module, supplier);
    }

    public static StreamApi provideValue(NetworkModule module, ServiceFactory serviceFactory) {
        // A null from the module fails right here through checkNotNull rather than reaching the
        // injected class.
        return (StreamApi) Preconditions.checkNotNull(module.provideApi(serviceFactory));
    }

    @Override
    public StreamApi get() {
        // No caching: repeated get calls rebuild through the module each time.
        return provideValue(this.module, (ServiceFactory) this.serviceFactoryProvider.get());
    }
}
