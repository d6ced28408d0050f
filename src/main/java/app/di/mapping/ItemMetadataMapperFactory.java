/*
 * Builds an ItemMetadataMapper around an ImageUrlMapper taken from the injected supplier. get()
 * asks the supplier again and creates a new mapper on each call. The static provide method lets
 * callers pass the ImageUrlMapper directly.
 */
package app.di.mapping;

import app.mapping.ImageUrlMapper;
import javax.inject.Provider;
import supply.Supplier;

public final class ItemMetadataMapperFactory implements Provider<ItemMetadataMapper> {
    private final Supplier imageUrlMapperProvider;

    public ItemMetadataMapperFactory(Supplier supplier) {
        this.imageUrlMapperProvider = supplier;
    }

    public static ItemMetadataMapperFactory create(Supplier supplier) {
        return new ItemMetadataMapperFactory(supplier);
    }

    @Override
    public ItemMetadataMapper get() {
        return provideItemMetadataMapper((ImageUrlMapper) this.imageUrlMapperProvider.get());
    }

    public static ItemMetadataMapper provideItemMetadataMapper(ImageUrlMapper imageUrlMapper) {
        return new ItemMetadataMapper(imageUrlMapper);
    }
}
