/*
 * Private constructor leaves INSTANCE as the only EndSegment; it carries no state.
 */
package app.seekbar.segment;

public final class EndSegment extends NoInstances {
    public static final EndSegment INSTANCE = new EndSegment();

    private EndSegment() {
        super(null);
    }
}
