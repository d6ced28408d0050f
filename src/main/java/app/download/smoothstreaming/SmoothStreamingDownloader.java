/*
 * Media3 segment downloader for SmoothStreaming content. The short constructor rewrites the item's
 * manifest URI through MediaUtil.normalizeManifestUri and delegates with a new SsManifestParser
 * and a maxMergeMs of 20000. The inherited g hook casts the manifest to a_2 and enumerates
 * segments through getStreamKeys.
 */
package app.download.smoothstreaming;

import androidx.media3.common.k_2;
import androidx.media3.datasource.e_2;
import androidx.media3.datasource.h_2;
import androidx.media3.exoplayer.offline.C_2;
import androidx.media3.exoplayer.offline.y_2;
import androidx.media3.exoplayer.smoothstreaming.manifest.SsManifestParser;
import androidx.media3.exoplayer.smoothstreaming.manifest.a_2;
import androidx.media3.exoplayer.upstream.o_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import media.Assertions;
import media.MediaUtil;

public class SmoothStreamingDownloader extends C_2 {
    public SmoothStreamingDownloader(k_2 item, androidx.media3.datasource.cache.a_2.c_2 cacheFactory, Executor executor) {
        // item.i must be non-null or Assertions.checkNotNull throws; its h value is normalized and
        // applied to the copy built from item.b().
        this(item.b().i(MediaUtil.normalizeManifestUri(((k_2.h_2) Assertions.checkNotNull(item.i)).h)).a(), new SsManifestParser(), cacheFactory, executor, 20000L);
    }

    @Override
    public List g(e_2 dataSource, y_2 manifest, boolean isDownloaded) {
        return getStreamKeys(dataSource, (a_2) manifest, isDownloaded);
    }

    // One segment per track and chunk of every stream element
    public List getStreamKeys(e_2 dataSource, a_2 manifest, boolean isDownloaded) {
        ArrayList segments = new ArrayList();
        for (a_2.b_2 element : manifest.f) {
            // Covers every index of element.j and every chunk below element.k, so an element with
            // 2 entries in j and 3 chunks adds 6 segments.
            for (int i = 0; i < element.j.length; i++) {
                for (int chunk = 0; chunk < element.k; chunk++) {
                    // Pairs element.e(chunk) with an h_2 built from element.a(i, chunk).
                    segments.add(new C_2.c_2(element.e(chunk), new h_2(element.a(i, chunk))));
                }
            }
        }
        return segments;
    }

    public SmoothStreamingDownloader(k_2 item, o_2.a_2 parser, androidx.media3.datasource.cache.a_2.c_2 cacheFactory, Executor executor, long maxMergeMs) {
        super(item, parser, cacheFactory, executor, maxMergeMs);
    }
}
