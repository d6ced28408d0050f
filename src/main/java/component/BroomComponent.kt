package component

import app.analytics5.AnalyticsViewModel
import ui.logout.LogOutViewModel
import ui.start.NavigationViewModel

/**
 * The object graph of a running program, as the screens see it: the view models they ask for.
 * A program's component overrides the accessors of the screens it has; asking a program for a
 * screen it does not have is a wiring fault, reported as such.
 */
interface BroomComponent {

    fun navigationViewModel(): NavigationViewModel = notInGraph("navigationViewModel")

    fun logOutViewModel(): LogOutViewModel = notInGraph("logOutViewModel")

    /** The TV about screen's view model: it logs the screen view. */
    fun aboutViewModel(): AnalyticsViewModel = notInGraph("aboutViewModel")
}

private fun notInGraph(name: String): Nothing =
    throw UnsupportedOperationException("$name is not part of this program's graph")
