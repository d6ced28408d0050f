package app.seekbar.segment

/**
 * Base type of the seek bar's events (the segment singletons and the requested ranges); only its
 * subclasses can be instantiated. The marker argument lets the Java subclasses call super(null).
 */
abstract class NoInstances(@Suppress("UNUSED_PARAMETER") marker: Any?)
