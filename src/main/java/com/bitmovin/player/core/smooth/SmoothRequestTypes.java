/*
 * Gets the HTTP request type for one stream of a SmoothStreaming manifest. It reads that stream's
 * type value and hands it to RequestTypeMapper.
 */
package com.bitmovin.player.core.smooth;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.core.source.RequestTypeMapper;

public final class SmoothRequestTypes {
    public static final HttpRequestType getRequestType(
            androidx.media3.exoplayer.smoothstreaming.manifest.a_2 manifest, int streamIndex) {
        return toRequestType(manifest, streamIndex);
    }

    private static final HttpRequestType toRequestType(
            androidx.media3.exoplayer.smoothstreaming.manifest.a_2 manifest, int streamIndex) {
        return RequestTypeMapper.toHttpRequestType(getStreamType(manifest, streamIndex));
    }

    private static final int getStreamType(
            androidx.media3.exoplayer.smoothstreaming.manifest.a_2 manifest, int streamIndex) {
        // streamIndex must lie within the manifest.f array, or this line throws
        // ArrayIndexOutOfBoundsException.
        return manifest.f[streamIndex].a;
    }
}
