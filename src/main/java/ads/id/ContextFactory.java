/*
 * Builds an AdvertisingIdLoader on demand: get pulls a value from the stored supplier, casts it to
 * Context and hands it to createComponent, so every call yields a new loader.
 */
package ads.id;

import android.content.Context;
import binding.Provider;
import supply.Supplier;

public final class ContextFactory implements Provider {

    private final Supplier contextProvider;

    public ContextFactory(Supplier contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(Supplier contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static AdvertisingIdLoader createComponent(Context context) {
        return new AdvertisingIdLoader(context);
    }

    @Override
    public AdvertisingIdLoader get() {
        // The cast throws ClassCastException if the supplier returns something other than a
        // Context.
        return createComponent((Context) this.contextProvider.get());
    }
}
