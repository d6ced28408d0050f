/*
 * Single stateless NoneSegment, obtained only through INSTANCE.
 */
package app.seekbar.segment;

public final class NoneSegment extends NoInstances {
    public static final NoneSegment INSTANCE = new NoneSegment();

    private NoneSegment() {
        super(null);
    }
}
