/*
 * Builds AssetThumbnailSource objects from an AssetManager and a ScopeProvider. These are read
 * from the two held dependencies on each get() call, or passed straight to the static create
 * overload.
 */
package com.bitmovin.player.core.e1;

import android.content.res.AssetManager;

import com.bitmovin.player.base.internal.util.ScopeProvider;

public final class AssetThumbnailSourceFactory implements w8.b_2 {
    private final x8.a_2 assetManagerProvider;
    private final x8.a_2 scopeProvider;

    public AssetThumbnailSourceFactory(x8.a_2 assetManagerProvider, x8.a_2 scopeProvider) {
        this.assetManagerProvider = assetManagerProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public AssetThumbnailSource get() {
        // A new AssetThumbnailSource is made on every call. The casts throw ClassCastException if
        // a holder yields another type.
        return create((AssetManager) this.assetManagerProvider.get(), (ScopeProvider) this.scopeProvider.get());
    }

    public static AssetThumbnailSourceFactory create(x8.a_2 assetManagerProvider, x8.a_2 scopeProvider) {
        return new AssetThumbnailSourceFactory(assetManagerProvider, scopeProvider);
    }

    public static AssetThumbnailSource create(AssetManager assetManager, ScopeProvider scopeProvider) {
        return new AssetThumbnailSource(assetManager, scopeProvider);
    }
}
