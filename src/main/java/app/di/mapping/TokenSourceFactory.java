/*
 * Builds an AssetMapper around a DateRangeMapper obtained from the injected supplier. get()
 * fetches the dependency anew and constructs a new AssetMapper per call. The static provide method
 * accepts the DateRangeMapper directly.
 */
package app.di.mapping;

import app.mapping.DateRangeMapper;
import javax.inject.Provider;
import supply.Supplier;

public final class TokenSourceFactory implements Provider<AssetMapper> {
    private final Supplier dateRangeMapperProvider;

    public TokenSourceFactory(Supplier supplier) {
        this.dateRangeMapperProvider = supplier;
    }

    public static TokenSourceFactory create(Supplier supplier) {
        return new TokenSourceFactory(supplier);
    }

    @Override
    public AssetMapper get() {
        return provideAssetMapper((DateRangeMapper) this.dateRangeMapperProvider.get());
    }

    public static AssetMapper provideAssetMapper(DateRangeMapper dateRangeMapper) {
        return new AssetMapper(dateRangeMapper);
    }
}
