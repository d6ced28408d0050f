/*
 * Turns a media window into WindowInformation and chooses the live or VOD variant by window.i().
 * The window end is window.c() minus the duration from window.f(), and the offset comes from
 * window.m or, when that is unset, from the end plus window.g(). Only the live variant gets a DVR
 * window. That value is taken from the HLS playlist when the window carries one, otherwise from
 * window.d() or the duration, and it is clamped to the duration.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.core.exoplayer.WindowHlsManifestKt;
import com.bitmovin.player.core.media.TimeUtils;

// A time of -9223372036854775807L means the value is unset.
public final class DvrWindowUtils {
    /**
     * Both variants share the same first six arguments: two offsets, the window end, whether
     * window.m is unset, the media duration, and window.n or null.
     */
    private static final WindowInformation computeLiveWindow(androidx.media3.common.u_2.d_2 window) {
        long durationValue = window.f();
        Long duration = durationValue;
        Long defaultDvrWindow = null;
        if (durationValue == -9223372036854775807L) {
            duration = null;
        }
        // An unset duration counts as 0, in which case windowEnd equals window.c().
        long mediaDuration = duration != null ? duration.longValue() : 0L;
        // For example, c() 10000 with a duration of 4000 gives a windowEnd of 6000.
        long windowEnd = window.c() - mediaDuration;
        WindowInformation windowInformation;
        if (window.i()) {
            // Computed twice from the same inputs, so the first two constructor arguments always
            // hold equal values.
            long windowOffset = computeWindowOffset(window, windowEnd);
            long windowOffset2 = computeWindowOffset(window, windowEnd);
            boolean offsetUnset = window.m == -9223372036854775807L;
            long nValue = window.n;
            Long boxedN = nValue;
            Long nOrNull = nValue != -9223372036854775807L ? boxedN : null;
            long dvrWindow = computeDvrWindow(window);
            long fallbackValue = window.d();
            Long boxedFallback = fallbackValue;
            if (fallbackValue != -9223372036854775807L) {
                defaultDvrWindow = boxedFallback;
            }
            // This last live argument is window.d() when set, otherwise the duration, and unlike
            // computeDvrWindow it is not clamped.
            long liveDvrWindow = defaultDvrWindow != null ? defaultDvrWindow.longValue() : mediaDuration;
            windowInformation = new LiveWindowInformation(windowOffset, windowOffset2, windowEnd, offsetUnset, mediaDuration, nOrNull, dvrWindow, liveDvrWindow);
        } else {
            long windowOffset = computeWindowOffset(window, windowEnd);
            long windowOffset2 = computeWindowOffset(window, windowEnd);
            boolean offsetUnset = window.m == -9223372036854775807L;
            long nValue = window.n;
            Long boxedN = nValue;
            Long nOrNull = nValue != -9223372036854775807L ? boxedN : null;
            windowInformation = new VodWindowInformation(windowOffset, windowOffset2, windowEnd, offsetUnset, mediaDuration, nOrNull);
        }
        return windowInformation;
    }

    /**
     * Public entry point. It goes straight to computeLiveWindow, which also handles non-live
     * windows.
     */
    public static final WindowInformation toRequest(androidx.media3.common.u_2.d_2 window) {
        return computeLiveWindow(window);
    }

    private static final long computeWindowOffset(androidx.media3.common.u_2.d_2 window, long windowEnd) {
        long offsetValue = window.m;
        Long offset = offsetValue;
        if (offsetValue == -9223372036854775807L) {
            offset = null;
        }
        // A set window.m is returned unchanged. Otherwise, for example, a windowEnd of 6000 with
        // g() 500 gives 6500.
        return offset != null ? offset.longValue() : windowEnd + window.g();
    }

    private static final long computeDvrWindow(androidx.media3.common.u_2.d_2 window) {
        long durationValue = window.f();
        Long duration = durationValue;
        Long defaultDvrWindow = null;
        if (durationValue == -9223372036854775807L) {
            duration = null;
        }
        long mediaDuration;
        if (duration != null) {
            mediaDuration = duration;
        } else {
            mediaDuration = 0L;
        }
        // Only a set negative duration throws. An unset duration has already become 0 and passes.
        if (mediaDuration < 0L) {
            throw new IllegalStateException("Unable to process DVR window. Invalid value for duration.");
        }
        androidx.media3.exoplayer.hls.i_2 manifest = WindowHlsManifestKt.getHlsManifest(window);
        androidx.media3.exoplayer.hls.playlist.f_2 playlist;
        Long playlistDuration;
        // The playlist path applies only if the window has an HLS manifest whose field b is not
        // null. Otherwise the fallback below is used.
        if (manifest != null && (playlist = manifest.b) != null) {
            playlistDuration = computePlaylistDuration(playlist);
        } else {
            playlistDuration = null;
        }
        long dvrWindow;
        if (playlistDuration != null) {
            // For example, a duration of 60000 and a playlist result of 9000 give 51000.
            dvrWindow = mediaDuration - playlistDuration;
        } else {
            long fallbackValue = window.d();
            Long boxedFallback = fallbackValue;
            if (fallbackValue != -9223372036854775807L) {
                defaultDvrWindow = boxedFallback;
            }
            dvrWindow = defaultDvrWindow != null ? defaultDvrWindow.longValue() : mediaDuration;
        }
        // Clamped to between 0 and the duration: a playlist result longer than the duration yields
        // 0, and a larger fallback yields the duration itself.
        return kotlin.ranges.RangesKt.coerceIn(dvrWindow, 0L, mediaDuration);
    }

    /**
     * Returns null when playlist.e is unset. Otherwise it takes serverControl.d if both it and
     * playlist.n are set, else serverControl.c if set, else three times playlist.m. The chosen
     * value is converted with TimeUtils.toMillis.
     */
    private static final Long computePlaylistDuration(androidx.media3.exoplayer.hls.playlist.f_2 playlist) {
        long startValue = playlist.e;
        Long holdBack;
        if (startValue == -9223372036854775807L) {
            holdBack = null;
        } else {
            androidx.media3.exoplayer.hls.playlist.f_2.f_3 serverControl = playlist.v;
            long partHoldBack = serverControl.d;
            if (partHoldBack != -9223372036854775807L && playlist.n != -9223372036854775807L) {
                holdBack = partHoldBack;
            } else {
                long fullHoldBack = serverControl.c;
                if (fullHoldBack != -9223372036854775807L) {
                    holdBack = fullHoldBack;
                } else {
                    // For example, with both server control values unset, a playlist.m of 4 gives
                    // 12 before conversion.
                    holdBack = 3 * playlist.m;
                }
            }
        }
        return holdBack != null ? Long.valueOf(TimeUtils.toMillis(holdBack.longValue())) : null;
    }
}
