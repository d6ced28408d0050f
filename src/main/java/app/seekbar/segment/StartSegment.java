package app.seekbar.segment;

public final class StartSegment extends NoInstances {
    /**
     * The private constructor makes this the only instance.
     */
    public static final StartSegment INSTANCE = new StartSegment();

    private StartSegment() {
        super(null);
    }
}
