/*
 * Makes ProfilesCacheDataRepository objects from a Context and a Gson supplied by injection. get
 * fetches both values on each call and passes them to newInstance, which constructs the
 * repository. The factory holds no instance, so each call returns a new one.
 */
package nl.norvovo.shared.data.infi.profile.repository;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;
import supply.Supplier;

public final class ProfilesCacheDataRepositoryFactory implements Provider {
    private final Supplier contextProvider;
    private final Supplier gsonProvider;

    public ProfilesCacheDataRepositoryFactory(Supplier supplier, Supplier supplier2) {
        this.contextProvider = supplier;
        this.gsonProvider = supplier2;
    }

    public static ProfilesCacheDataRepositoryFactory create(Supplier supplier, Supplier supplier2) {
        return new ProfilesCacheDataRepositoryFactory(supplier, supplier2);
    }

    public static ProfilesCacheDataRepository newInstance(Context context, Gson gson) {
        return new ProfilesCacheDataRepository(context, gson);
    }

    @Override
    public ProfilesCacheDataRepository get() {
        // Either cast throws ClassCastException if its supplier returns an unexpected type.
        return newInstance((Context) this.contextProvider.get(), (Gson) this.gsonProvider.get());
    }
}
