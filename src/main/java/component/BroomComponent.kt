package component

import app.analytics5.AnalyticsViewModel

/**
 * The object graph of a running program, as the screens see it: the view models they ask for.
 * A program's graph overrides what its screens ask for; the others stay unsupported.
 */
interface BroomComponent {
    /** The TV about screen's view model: it logs the screen view. */
    fun aboutViewModel(): AnalyticsViewModel = unsupported("aboutViewModel")
}

private fun unsupported(member: String): Nothing =
    throw UnsupportedOperationException("$member is not in this program's graph")
