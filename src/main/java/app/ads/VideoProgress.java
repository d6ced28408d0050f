/*
 * Immutable pair of playback position and duration in milliseconds, with seconds views and value
 * equality.
 */
package app.ads;

import java.util.Arrays;

public final class VideoProgress {
    /**
     * Sentinel for unknown progress: both fields are -1, so the seconds getters return -0.001.
     */
    public static final VideoProgress UNSET = new VideoProgress(-1, -1);

    private final long positionMs;
    private final long durationMs;

    public VideoProgress(long positionMs, long durationMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    public float getPositionSeconds() {
        // Float division keeps fractions; for example, 1500 ms gives 1.5 seconds.
        return positionMs / 1000f;
    }

    public long getPositionMs() {
        return positionMs;
    }

    public float getDurationSeconds() {
        return durationMs / 1000f;
    }

    public long getDurationMs() {
        return durationMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoProgress that = (VideoProgress) o;
        return positionMs == that.positionMs && durationMs == that.durationMs;
    }

    @Override
    public int hashCode() {
        // Boxes both longs, so the hash depends on the same two fields that equals compares.
        return Arrays.hashCode(new Object[]{positionMs, durationMs});
    }
}
