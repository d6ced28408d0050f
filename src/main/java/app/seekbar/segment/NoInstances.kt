package app.seekbar.segment

/** Sealed base type; only its subclasses can be instantiated. */
internal sealed class NoInstances private constructor()
