/*
 * Extends the base HLS playlist tracker so that any IOException judged non-retryable by
 * NetworkErrors.isNonRetryable ends the load at once instead of going through the normal error
 * policy. The tracker applies this check in its own onLoadError, and so does each bundle it
 * creates. createBundles fills playlistBundles with RetryingPlaylistBundle instances, all built on
 * one stored data source factory.
 */
package com.bitmovin.player.core.hls;

import android.net.Uri;

import androidx.media3.exoplayer.hls.g_2;
import androidx.media3.exoplayer.hls.playlist.i_2;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.m_2;
import androidx.media3.exoplayer.upstream.o_2;

import com.bitmovin.player.core.network.NetworkErrors;

import java.io.IOException;
import java.util.List;

public class RetryingHlsPlaylistTracker extends androidx.media3.exoplayer.hls.playlist.c_2 {
    /**
     * This is the second constructor factory. The first goes only to the superclass, and this one
     * is handed to every bundle.
     */
    private final g_2 factory;

    public RetryingHlsPlaylistTracker(
            g_2 mediaPlaylistDataSourceFactory,
            g_2 playlistDataSourceFactory,
            m_2 loadErrorHandlingPolicy,
            i_2 playlistParserFactory
    ) {
        super(mediaPlaylistDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
        this.factory = playlistDataSourceFactory;
    }

    @Override
    protected void createBundles(List<Uri> list) {
        // Adds one bundle per URI. A URI that is listed twice replaces its earlier bundle, and an
        // empty list adds nothing.
        int size = list.size();

        for (int i = 0; i < size; i++) {
            Uri uri = list.get(i);
            RetryingPlaylistBundle bundle = new RetryingPlaylistBundle(uri, this.factory);
            this.playlistBundles.put(uri, bundle);
        }
    }

    protected class RetryingPlaylistBundle extends androidx.media3.exoplayer.hls.playlist.c_2.c_3 {
        public RetryingPlaylistBundle(Uri playlistUrl, g_2 mediaPlaylistDataSourceFactory) {
            super(playlistUrl, mediaPlaylistDataSourceFactory);
        }

        @Override
        public Loader.c_2 onLoadError(
                o_2 loadable,
                long loadDurationMs,
                long elapsedMs,
                IOException error,
                int errorCount
        ) {
            // Non-retryable errors return Loader.e right away. All other errors go to the
            // superclass handling with the same arguments, error count included.
            if (NetworkErrors.isNonRetryable(error)) return Loader.e;
            return super.onLoadError(loadable, loadDurationMs, elapsedMs, error, errorCount);
        }
    }

    @Override
    public Loader.c_2 onLoadError(o_2 loadable, long loadDurationMs, long elapsedMs, IOException error, int errorCount) {
        // Applies the same check as the bundle, here to the loads the tracker handles itself.
        if (NetworkErrors.isNonRetryable(error)) return Loader.e;
        return super.onLoadError(loadable, loadDurationMs, elapsedMs, error, errorCount);
    }
}
