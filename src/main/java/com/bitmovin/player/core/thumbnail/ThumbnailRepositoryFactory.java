/*
 * Builds a DashThumbnailExtractor around a ThumbnailProvider, a new one per get().
 * ThumbnailManagerFactory takes this extractor type as its thirteenth argument.
 */
package com.bitmovin.player.core.thumbnail;

import com.bitmovin.player.core.e1.ThumbnailProvider;

public final class ThumbnailRepositoryFactory implements w8.b_2 {
    private final x8.a_2 thumbnailProvider;

    public ThumbnailRepositoryFactory(x8.a_2 thumbnailProvider) {
        this.thumbnailProvider = thumbnailProvider;
    }

    @Override
    public DashThumbnailExtractor get() {
        // The held value must be a ThumbnailProvider, or the cast throws ClassCastException.
        return create((ThumbnailProvider) this.thumbnailProvider.get());
    }

    public static ThumbnailRepositoryFactory create(x8.a_2 thumbnailProvider) {
        return new ThumbnailRepositoryFactory(thumbnailProvider);
    }

    public static DashThumbnailExtractor create(ThumbnailProvider thumbnailProvider) {
        return new DashThumbnailExtractor(thumbnailProvider);
    }
}
