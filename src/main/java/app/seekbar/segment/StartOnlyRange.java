/*
 * NoInstances subtype holding a millisecond start and end; only the start is exposed.
 */
package app.seekbar.segment;

public final class StartOnlyRange extends NoInstances {
    private final long endMs;
    private final long startMs;

    public StartOnlyRange(long startMs, long endMs) {
        super(null);
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public final long getStartMs() {
        return this.startMs;
    }
}
