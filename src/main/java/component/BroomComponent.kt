package component

import app.analytics5.AnalyticsViewModel
import app.player.DeepLinkViewModel
import app.profile3.GetCachedProfile
import profiles.ProfileLeaveViewModel
import ui.logout.LogOutViewModel
import ui.start.NavigationViewModel
import ui.theme.ThemeContextWrapper

/**
 * The object graph of a running program, as the screens see it: the view models they ask for.
 * A program's component overrides the accessors of the screens it has; asking a program for a
 * screen it does not have is a wiring fault, reported as such.
 */
interface BroomComponent {

    fun navigationViewModel(): NavigationViewModel = notInGraph("navigationViewModel")

    fun logOutViewModel(): LogOutViewModel = notInGraph("logOutViewModel")

    fun deepLinkViewModel(): DeepLinkViewModel = notInGraph("deepLinkViewModel")

    /** Themes the screens' views by the chosen profile's type. */
    fun themeContextWrapper(): ThemeContextWrapper = notInGraph("themeContextWrapper")

    /** The TV about screen's view model: it logs the screen view. */
    fun aboutViewModel(): AnalyticsViewModel = notInGraph("aboutViewModel")

    /** The current profile's type, as the dashboard reads it for its menu. */
    fun getCachedProfile(): GetCachedProfile = notInGraph("getCachedProfile")

    /** The TV kids-profile leave screen's view model: the code to type back. */
    fun profileViewModel(): ProfileLeaveViewModel = notInGraph("profileViewModel")
}

private fun notInGraph(name: String): Nothing =
    throw UnsupportedOperationException("$name is not part of this program's graph")
