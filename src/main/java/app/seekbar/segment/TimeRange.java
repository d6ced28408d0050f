/*
 * NoInstances subtype holding a millisecond start and end, both readable; the constructor does not
 * check their order.
 */
package app.seekbar.segment;

public final class TimeRange extends NoInstances {
    private final long startMs;
    private final long endMs;

    public TimeRange(long startMs, long endMs) {
        super(null);
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public final long getEndMs() {
        return this.endMs;
    }

    public final long getStartMs() {
        return this.startMs;
    }
}
