/*
 * Creates SelectedProfileCacheDataRepository objects from a Context and a Gson held behind two
 * suppliers. Each get call resolves the context supplier, then the Gson supplier, and hands both
 * to newInstance. newInstance invokes the constructor, so nothing is reused between calls.
 */
package nl.norvovo.shared.data.infi.profile.repository;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;
import supply.Supplier;

public final class SelectedProfileCacheDataRepositoryFactory implements Provider {
    private final Supplier contextProvider;
    private final Supplier gsonProvider;

    public SelectedProfileCacheDataRepositoryFactory(Supplier supplier, Supplier supplier2) {
        this.contextProvider = supplier;
        this.gsonProvider = supplier2;
    }

    public static SelectedProfileCacheDataRepositoryFactory create(Supplier supplier, Supplier supplier2) {
        return new SelectedProfileCacheDataRepositoryFactory(supplier, supplier2);
    }

    public static SelectedProfileCacheDataRepository newInstance(Context context, Gson gson) {
        return new SelectedProfileCacheDataRepository(context, gson);
    }

    @Override
    public SelectedProfileCacheDataRepository get() {
        // A supplier returning another type makes this line throw ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (Gson) this.gsonProvider.get());
    }
}
