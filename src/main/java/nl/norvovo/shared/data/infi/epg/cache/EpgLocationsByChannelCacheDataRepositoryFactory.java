/*
 * Produces an EpgLocationsByChannelCacheDataRepository from a Context and a Gson. get resolves the
 * context supplier first, then the Gson supplier, and passes both to newInstance. newInstance
 * calls the constructor directly, so each request builds a separate repository.
 */
package nl.norvovo.shared.data.infi.epg.cache;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;
import supply.Supplier;

public final class EpgLocationsByChannelCacheDataRepositoryFactory implements Provider {
    private final Supplier contextProvider;
    private final Supplier gsonProvider;

    public EpgLocationsByChannelCacheDataRepositoryFactory(Supplier supplier, Supplier supplier2) {
        this.contextProvider = supplier;
        this.gsonProvider = supplier2;
    }

    public static EpgLocationsByChannelCacheDataRepositoryFactory create(Supplier supplier, Supplier supplier2) {
        return new EpgLocationsByChannelCacheDataRepositoryFactory(supplier, supplier2);
    }

    public static EpgLocationsByChannelCacheDataRepository newInstance(Context context, Gson gson) {
        return new EpgLocationsByChannelCacheDataRepository(context, gson);
    }

    @Override
    public EpgLocationsByChannelCacheDataRepository get() {
        // A supplier that yields the wrong type fails here with ClassCastException, not at
        // construction of the factory.
        return newInstance((Context) this.contextProvider.get(), (Gson) this.gsonProvider.get());
    }
}
