/*
 * Builds a CustomerCacheDataRepository from a Context and a Gson taken from two injected
 * suppliers. Each call to get resolves both suppliers and hands the results to newInstance, which
 * calls the constructor directly. The factory keeps no instance of its own, so every get yields a
 * new repository.
 */
package nl.norvovo.shared.data.infi.customer.cache;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;
import supply.Supplier;

public final class CustomerCacheDataRepositoryFactory implements Provider {
    private final Supplier contextProvider;
    private final Supplier gsonProvider;

    public CustomerCacheDataRepositoryFactory(Supplier supplier, Supplier supplier2) {
        this.contextProvider = supplier;
        this.gsonProvider = supplier2;
    }

    public static CustomerCacheDataRepositoryFactory create(Supplier supplier, Supplier supplier2) {
        return new CustomerCacheDataRepositoryFactory(supplier, supplier2);
    }

    public static CustomerCacheDataRepository newInstance(Context context, Gson gson) {
        return new CustomerCacheDataRepository(context, gson);
    }

    @Override
    public CustomerCacheDataRepository get() {
        // The casts throw ClassCastException here if the first supplier does not yield a Context
        // or the second does not yield a Gson.
        return newInstance((Context) this.contextProvider.get(), (Gson) this.gsonProvider.get());
    }
}
