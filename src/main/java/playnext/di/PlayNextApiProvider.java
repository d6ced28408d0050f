/*
 * Dagger factory for ProviderWrapper: create wraps an injected provider, and get takes a
 * DeviceOsProvider from it and hands it to newApi, which builds the wrapper.
 */
package playnext.di;

/** Factory for ProviderWrapper. */
public final class PlayNextApiProvider implements dagger.internal.Factory {
    private final javax.inject.Provider clientProvider;

    public PlayNextApiProvider(javax.inject.Provider clientProvider) {
        this.clientProvider = clientProvider;
    }

    /** Creates the factory. */
    public static PlayNextApiProvider create(javax.inject.Provider clientProvider) {
        return new PlayNextApiProvider(clientProvider);
    }

    /** Creates a ProviderWrapper. */
    public static ProviderWrapper newApi(device.DeviceOsProvider deviceOsProvider) {
        return new ProviderWrapper(deviceOsProvider);
    }

    @Override
    public ProviderWrapper get() {
        // The provider is queried on every get call, so each call builds a new ProviderWrapper;
        // the cast throws ClassCastException if the provider yields another type.
        return newApi((device.DeviceOsProvider) clientProvider.get());
    }
}
