package nl.norvovo.mobile.presentation.ui.player.v2.options

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import component.BroomInjector
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.v2.options.quality.PlayerQualityOptionDialogTabletFragment
import options.PlayerOptionsViewModel
import quality.QualityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import help.HelpViewModel
import nl.norvovo.mobile.presentation.ui.player.v2.PlayerFragment
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import org.robolectric.RuntimeEnvironment
import testsupport.MobileTestRunner
import testsupport.signInAsProfile

/**
 * Player options on tablets: the options stay hidden until the player says where they were
 * opened, then show placed to the left of that point; their quality row opens the tablet quality sheet.
 */
@RunWith(MobileTestRunner::class)
class PlayerOptionsDialogTabletFragmentTest : MobileScreenTest() {

    @Test
    fun theOptionsShowWhereThePlayerOpenedThem() {
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        navController.navigate(R.id.action_global_player_options_tablet)
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val sheet = { host.childFragmentManager.fragments.filterIsInstance<PlayerOptionsDialogTabletFragment>().firstOrNull() }
        settle { sheet()?.view != null }
        assertFalse(sheet()!!.requireView().isVisible)

        // The player screen's share: it opens the options from the point of its options button.
        val options = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BroomInjector.appComponent()!!.playerOptionsViewModel() as T
        })[PlayerOptionsViewModel::class.java]
        options.openOptions(Coordinates(800, 100))
        settle { sheet()!!.requireView().isVisible }
        val resources = activity.resources
        val window = sheet()!!.dialog!!.window!!.attributes
        assertEquals(800 - resources.getDimensionPixelSize(R.dimen.options_width) + resources.getDimensionPixelSize(R.dimen.options_delta_point_x), window.x)
        assertEquals(100 + resources.getDimensionPixelSize(R.dimen.options_delta_point_y), window.y)

        // The quality row opens the tablet quality sheet; a quality picked there caps the player.
        sheet()!!.requireView().requireViewById<View>(R.id.option_quality).performClick()
        val qualitySheet = { host.childFragmentManager.fragments.filterIsInstance<PlayerQualityOptionDialogTabletFragment>().firstOrNull()?.view }
        settle { (qualitySheet()?.findViewById<ViewGroup>(R.id.options_container)?.childCount ?: 0) > 1 }
        val rows = qualitySheet()!!.requireViewById<ViewGroup>(R.id.options_container).children.toList()
        assertEquals(1 + QualityType.entries.size, rows.size)
        rows[1 + QualityType.HIGH.ordinal].performClick()
        settle { options.bitrate.value != null }
        assertEquals(6_000_000, options.bitrate.value!!.bitrate)
    }

    /** The player's own options button opens the options: on a tablet, the tablet dialog next to the button. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun thePlayersOptionsButtonOpensTheTabletOptions() {
        signInAsProfile((RuntimeEnvironment.getApplication() as App).appComponent(), url, "p1")
        val (activity, navController) = launch()
        ViewModelProvider(activity)[HelpViewModel::class.java].play(PlayConfig.create("s1-season1-e2"))
        settle { navController.currentDestination?.id == R.id.playerFragment }
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val player = { host.childFragmentManager.primaryNavigationFragment as? PlayerFragment }
        settle { player()?.view != null }

        player()!!.requireView().findViewById<View>(R.id.player_options)!!.performClick()
        val sheet = { host.childFragmentManager.fragments.filterIsInstance<PlayerOptionsDialogTabletFragment>().firstOrNull() }
        settle { sheet()?.view?.isVisible == true }
        assertEquals(R.id.playerOptionsDialogTabletFragment, navController.currentDestination?.id)
    }
}
