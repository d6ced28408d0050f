/*
 * Dagger provider that turns a StreamRepository into the domain StreamDataRepository through
 * NetworkModule.provideStreamDataRepository, with the repository fetched from its supplier per
 * call.
 */
package app.di.gson;

import app.stream.handshake.StreamRepository;

import domain.StreamDataRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import supply.Supplier;

public final class StreamDataRepositoryProviderFactory implements Provider {
    private final NetworkModule module;
    private final Supplier streamRepositoryProvider;

    public StreamDataRepositoryProviderFactory(NetworkModule module, Supplier supplier) {
        this.module = module;
        this.streamRepositoryProvider = supplier;
    }

    public static StreamDataRepositoryProviderFactory create(NetworkModule module, Supplier supplier) {
        return new StreamDataRepositoryProviderFactory(module, supplier);
    }

    public static StreamDataRepository provideValue(NetworkModule module, StreamRepository streamRepository) {
        // The module may return the same repository or a wrapper; either way a null result throws
        // here via checkNotNull.
        return (StreamDataRepository) Preconditions.checkNotNull(module.provideStreamDataRepository(streamRepository));
    }

    @Override
    public StreamDataRepository get() {
        // Each get fetches the repository anew from the supplier and passes it to the module.
        return provideValue(this.module, (StreamRepository) this.streamRepositoryProvider.get());
    }
}
