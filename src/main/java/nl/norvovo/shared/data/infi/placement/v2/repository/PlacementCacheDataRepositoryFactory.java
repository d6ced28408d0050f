/*
 * Supplies PlacementCacheDataRepository instances built from a Context and a Gson. get reads both
 * suppliers on every call and forwards them to newInstance, which runs the constructor. No result
 * is cached here, so repeated calls produce distinct repositories.
 */
package nl.norvovo.shared.data.infi.placement.v2.repository;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;
import supply.Supplier;

public final class PlacementCacheDataRepositoryFactory implements Provider {
    private final Supplier contextProvider;
    private final Supplier gsonProvider;

    public PlacementCacheDataRepositoryFactory(Supplier supplier, Supplier supplier2) {
        this.contextProvider = supplier;
        this.gsonProvider = supplier2;
    }

    public static PlacementCacheDataRepositoryFactory create(Supplier supplier, Supplier supplier2) {
        return new PlacementCacheDataRepositoryFactory(supplier, supplier2);
    }

    public static PlacementCacheDataRepository newInstance(Context context, Gson gson) {
        return new PlacementCacheDataRepository(context, gson);
    }

    @Override
    public PlacementCacheDataRepository get() {
        // A wrong type from either supplier ends in ClassCastException at this cast.
        return newInstance((Context) this.contextProvider.get(), (Gson) this.gsonProvider.get());
    }
}
