/*
 * Dagger provider that builds the e_2 value through NetworkModule.provideGson, fetching the
 * GsonFactory from its supplier on each get call.
 */
package app.di.gson;

import app.stream.api.GsonFactory;

import com.google.gson.e_2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import supply.Supplier;

public final class GsonProviderFactory implements Provider {
    private final NetworkModule module;
    private final Supplier gsonFactoryProvider;

    public GsonProviderFactory(NetworkModule module, Supplier supplier) {
        this.module = module;
        this.gsonFactoryProvider = supplier;
    }

    public static GsonProviderFactory create(NetworkModule module, Supplier supplier) {
        return new GsonProviderFactory(module, supplier);
    }

    /**
     * checkNotNull turns a null from the module into an immediate NullPointerException at
     * injection time instead of a later failure.
     */
    public static e_2 provideGson(NetworkModule module, GsonFactory gsonFactory) {
        return (e_2) Preconditions.checkNotNull(module.provideGson(gsonFactory));
    }

    @Override
    public e_2 get() {
        // Nothing is cached here, so each get asks the supplier and the module again.
        return provideGson(this.module, (GsonFactory) this.gsonFactoryProvider.get());
    }
}
