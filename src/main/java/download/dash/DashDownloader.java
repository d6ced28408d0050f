/*
 * Turns a DASH manifest into the ordered segment list returned from the override g.
 * getManifestSegments walks every period and each adaptation set in it, and addPeriodSegments
 * walks that set's representations. For each representation it emits the initialization segment,
 * then the index segment, then every numbered media segment. getSegmentIndex uses the
 * representation's own index when it has one and otherwise obtains one through d. One dashHelper,
 * made in the constructor, derives the base URL for every representation.
 */
package download.dash;

import H6.w_2;

import O1.F_2;
import O1.W_2;

import androidx.media3.common.k_2;
import androidx.media3.datasource.e_2;
import androidx.media3.exoplayer.dash.g_2;
import androidx.media3.exoplayer.dash.manifest.i_2;
import androidx.media3.exoplayer.dash.manifest.j_2;
import androidx.media3.exoplayer.offline.C_2;
import androidx.media3.exoplayer.offline.DownloadException;
import androidx.media3.exoplayer.offline.y_2;
import androidx.media3.exoplayer.upstream.o_2;

import c2.h_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class DashDownloader extends C_2 {
    private final androidx.media3.exoplayer.dash.b_2 dashHelper;

    public DashDownloader(k_2 helper, androidx.media3.datasource.cache.a_2.c_2 cache, Executor executor) {
        // Passes a new d_2 as the parser argument and 20000L as the last argument to the full
        // constructor.
        this(helper, new androidx.media3.exoplayer.dash.manifest.d_2(), cache, executor, 20000L);
    }

    private void addPeriodSegments(e_2 dataSource, androidx.media3.exoplayer.dash.manifest.a_2 period, long periodStartMs, long periodDurationMs, boolean allowIncompleteList, ArrayList out) throws IOException, InterruptedException {
        for (int adaptationSetIndex = 0; adaptationSetIndex < period.c.size(); adaptationSetIndex++) {
            j_2 representation = (j_2) period.c.get(adaptationSetIndex);
            g_2 index = null;
            try {
                // A null index raises DownloadException, which in Media3 is an IOException, so the
                // catch below handles it. With allowIncompleteList the representation is skipped;
                // otherwise the exception propagates.
                index = getSegmentIndex(dataSource, period.b, representation, allowIncompleteList);
                if (index == null) {
                    throw new DownloadException("Missing segment index");
                }
            } catch (IOException e) {
                if (!allowIncompleteList) {
                    throw e;
                }
                continue;
            }
            long segmentCount = index.getSegmentCount(periodDurationMs);
            // This check sits outside the try, so an unbounded index fails the download even when
            // incomplete lists are allowed.
            if (segmentCount == -1) {
                throw new DownloadException("Unbounded segment index");
            }
            String baseUrl = ((androidx.media3.exoplayer.dash.manifest.b_2) W_2.i(dashHelper.j(representation.baseUrls))).a;
            i_2 initUri = representation.getInitializationUri();
            if (initUri != null) {
                // Initialization and index segments are stamped with the period start and precede
                // the media segments.
                out.add(createSegment(representation, baseUrl, periodStartMs, initUri));
            }
            i_2 indexUri = representation.getIndexUri();
            if (indexUri != null) {
                out.add(createSegment(representation, baseUrl, periodStartMs, indexUri));
            }
            long firstSegmentNum = index.getFirstSegmentNum();
            // The range is inclusive: first number 5 with count 3 gives 5, 6 and 7, while a count
            // of 0 makes last smaller than first and adds nothing.
            long lastSegmentNum = (firstSegmentNum + segmentCount) - 1;
            for (long segmentNumber = firstSegmentNum; segmentNumber <= lastSegmentNum; segmentNumber++) {
                out.add(createSegment(representation, baseUrl, periodStartMs + index.getTimeUs(segmentNumber), index.getSegmentUrl(segmentNumber)));
            }
        }
    }

    private g_2 getSegmentIndex(e_2 dataSource, int trackType, j_2 Representation, boolean allowIncomplete) throws IOException, InterruptedException {
        // An index already present in the representation is returned without reading data.
        // Otherwise an F_2 whose f calls dash.h_2.c with the data source, track type and
        // representation is handed to d, along with the same allowIncomplete flag.
        g_2 index = Representation.getIndex();
        if (index != null) {
            return index;
        }
        h_2 chunkIndex = (h_2) d(new F_2() {
            @Override
            protected h_2 f() {
                return androidx.media3.exoplayer.dash.h_2.c(dataSource, trackType, Representation);
            }
        }, allowIncomplete);
        // A null from d is returned as null, which addPeriodSegments turns into a
        // DownloadException; any other result is wrapped with the representation's presentation
        // time offset.
        if (chunkIndex == null) {
            return null;
        }
        return new androidx.media3.exoplayer.dash.i_2(chunkIndex, Representation.presentationTimeOffsetUs);
    }

    @Override
    protected List g(e_2 dataSource, y_2 manifest, boolean allowIncomplete) throws IOException, InterruptedException {
        // The cast means a manifest that is not a c_2 throws ClassCastException here.
        return getManifestSegments(dataSource, (androidx.media3.exoplayer.dash.manifest.c_2) manifest, allowIncomplete);
    }

    protected C_2.c_2 createSegment(j_2 representation, String baseUrl, long startTimeUs, i_2 resolvedUri) {
        androidx.media3.datasource.h_2 uri = androidx.media3.exoplayer.dash.h_2.a(representation, baseUrl, resolvedUri, 0, w_2.k());
        return new C_2.c_2(startTimeUs, uri);
    }

    protected List getManifestSegments(e_2 dataSource, androidx.media3.exoplayer.dash.manifest.c_2 manifest, boolean allowIncompleteManifest) throws IOException, InterruptedException {
        ArrayList out = new ArrayList();
        for (int periodIndex = 0; periodIndex < manifest.e(); periodIndex++) {
            androidx.media3.exoplayer.dash.manifest.g_2 period = manifest.d(periodIndex);
            // Each period's start comes from W_2.H0 of period.b and its duration from manifest.g;
            // every adaptation set of that period reuses both values.
            long startMs = W_2.H0(period.b);
            long durationMs = manifest.g(periodIndex);
            List<androidx.media3.exoplayer.dash.manifest.a_2> adaptationSets = period.c;
            for (int adaptationSetIndex = 0; adaptationSetIndex < adaptationSets.size(); adaptationSetIndex++) {
                addPeriodSegments(dataSource, (androidx.media3.exoplayer.dash.manifest.a_2) adaptationSets.get(adaptationSetIndex), startMs, durationMs, allowIncompleteManifest, out);
            }
        }
        return out;
    }

    public DashDownloader(k_2 helper, o_2.a_2 manifestParser, androidx.media3.datasource.cache.a_2.c_2 cacheBuilderTemplate, Executor executor, long maxBytesPerSecond) {
        super(helper, manifestParser, cacheBuilderTemplate, executor, maxBytesPerSecond);
        dashHelper = new androidx.media3.exoplayer.dash.b_2();
    }
}
