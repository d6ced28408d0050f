/*
 * Creates an EpgLocationsByChannelMemoryCache from AppSettings and a ChannelDateKeyBuilder, both
 * pulled from injected suppliers each time get runs. A new cache is constructed on every call, and
 * no instance is kept here.
 */
package nl.norvovo.shared.data.infi.epg.cache;

import app.epg.mapping.ChannelDateKeyBuilder;
import app.settings.AppSettings;

import javax.inject.Provider;
import supply.Supplier;

public final class EpgCacheDataRepositoryFactory implements Provider {
    private final Supplier dataSourceProvider;
    private final Supplier dependencyProvider;

    public EpgCacheDataRepositoryFactory(Supplier supplier, Supplier supplier2) {
        // The first argument must supply AppSettings and the second a ChannelDateKeyBuilder,
        // whatever the field names say, because get casts them in that order.
        this.dependencyProvider = supplier;
        this.dataSourceProvider = supplier2;
    }

    public static EpgCacheDataRepositoryFactory create(Supplier supplier, Supplier supplier2) {
        return new EpgCacheDataRepositoryFactory(supplier, supplier2);
    }

    public static EpgLocationsByChannelMemoryCache newInstance(AppSettings appSettings, ChannelDateKeyBuilder channelDateKeyBuilder) {
        return new EpgLocationsByChannelMemoryCache(appSettings, channelDateKeyBuilder);
    }

    @Override
    public EpgLocationsByChannelMemoryCache get() {
        return newInstance((AppSettings) this.dependencyProvider.get(), (ChannelDateKeyBuilder) this.dataSourceProvider.get());
    }
}
