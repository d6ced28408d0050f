/*
 * Wraps each key request in an optional KeyTransformer. The request bytes go through encrypt
 * before the parent class handles the request, and the returned bytes go through decrypt before
 * reaching the caller. With no transformer set, requests and responses pass unchanged. Any
 * DrmDataSource given to preprocessDataSource is handed the key data.
 */
package com.bitmovin.player.core.e0;

import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.drm.MediaDrmCallbackException;
import androidx.media3.exoplayer.drm.m_2;
import androidx.media3.exoplayer.drm.o_2;

import com.bitmovin.player.core.v0.DrmDataSource;

import java.util.Arrays;
import java.util.UUID;

public class ProxyDrmCallback extends o_2 {
    private KeyTransformer keyTransformer;

    public interface KeyTransformer {
        byte[] decrypt(byte[] data);

        byte[] encrypt(byte[] data);
    }

    /**
     * Passing null turns off both transforms for later requests.
     */
    public void setKeyTransformer(KeyTransformer keyTransformer) {
        this.keyTransformer = keyTransformer;
    }

    public ProxyDrmCallback(String licenseUrl, HttpDataSource.b_2 factory) {
        super(licenseUrl, factory);
    }

    @Override // androidx.media3.exoplayer.drm.o_2
    public byte[] executeKeyRequest(UUID uuid, m_2.a_2 request) throws MediaDrmCallbackException {
        KeyTransformer keyTransformer = this.keyTransformer;
        if (keyTransformer != null) {
            byte[] encrypted = keyTransformer.encrypt(request.a());
            // A new request is built only when encryption changed the bytes, and it keeps the
            // other three values of the old request. Equal bytes let the original request object
            // go through.
            if (!Arrays.equals(encrypted, request.a())) {
                request = new m_2.a_2(encrypted, request.c(), request.d(), request.b());
            }
        }
        byte[] response = super.executeKeyRequest(uuid, request);
        KeyTransformer responseTransformer = this.keyTransformer;
        return responseTransformer != null ? responseTransformer.decrypt(response) : response;
    }

    @Override // androidx.media3.exoplayer.drm.o_2
    protected void preprocessDataSource(androidx.media3.datasource.e_2 dataSource, byte[] keyData) {
        if (dataSource instanceof DrmDataSource) {
            ((DrmDataSource) dataSource).setKeyData(keyData);
        }
    }
}
