/*
 * Immutable millisecond interval with value equality on its two bounds and an inclusive
 * containment test.
 */
package app.seekbar.segment;

public final class SeekbarSegment {
    private final long endTimeMs;
    private final long startTimeMs;

    public SeekbarSegment(long startTimeMs, long endTimeMs) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    public final long getEndTimeMs() {
        return this.endTimeMs;
    }

    public final long getStartTimeMs() {
        return this.startTimeMs;
    }

    /**
     * Both ends are inclusive: with start 1000 and end 5000, times 1000 and 5000 match but 5001
     * does not; if start exceeds end, nothing matches.
     */
    public final boolean contains(long time) {
        long start = this.startTimeMs;
        return time <= this.endTimeMs && start <= time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeekbarSegment)) {
            return false;
        }
        SeekbarSegment seekbarSegment = (SeekbarSegment) obj;
        return this.startTimeMs == seekbarSegment.startTimeMs && this.endTimeMs == seekbarSegment.endTimeMs;
    }

    @Override
    public int hashCode() {
        // Combines both bounds with the usual 31 multiplier, consistent with equals comparing the
        // same two fields.
        return (Long.hashCode(this.startTimeMs) * 31) + Long.hashCode(this.endTimeMs);
    }

    @Override
    public String toString() {
        return "SeekbarSegment(startTimeMs=" + this.startTimeMs + ", endTimeMs=" + this.endTimeMs + ')';
    }
}
