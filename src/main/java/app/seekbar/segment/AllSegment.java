/*
 * Stateless singleton subtype of NoInstances, reachable only through INSTANCE.
 */
package app.seekbar.segment;

public final class AllSegment extends NoInstances {
    public static final AllSegment INSTANCE = new AllSegment();

    private AllSegment() {
        super(null);
    }
}
