package nl.norvovo.mobile.presentation.ui.player.v2.options

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Player options (job M22), the menu: opened through the mobile graph it shows the quality the
 * player runs at and the profile's subtitle setting; switching subtitles on shows them on, and the
 * quality row opens the quality sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlayerOptionsDialogFragmentTest : MobileScreenTest() {

    @Test
    fun theMenuSwitchesSubtitlesAndOpensTheQualitySheet() {
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        navController.navigate(R.id.action_global_player_options)
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val menu = { host.childFragmentManager.fragments.filterIsInstance<PlayerOptionsDialogFragment>().firstOrNull()?.view }
        settle { menu() != null }
        val quality = menu()!!.requireViewById<View>(R.id.option_quality).requireViewById<TextView>(R.id.label)
        assertEquals(
            activity.getString(R.string.quality_label_prefix) + " " + activity.getString(R.string.quality_auto),
            quality.text.toString(),
        )
        val subtitles = menu()!!.requireViewById<View>(R.id.option_subtitles)
        val subtitlesOn = { subtitles.findViewById<View>(R.id.icon_active)!!.visibility == View.VISIBLE }
        settle { subtitles.hasOnClickListeners() }
        assertTrue(!subtitlesOn())

        subtitles.performClick()
        settle { subtitlesOn() }
        assertTrue(subtitlesOn())

        quality.parent.let { it as View }.performClick()
        settle { navController.currentDestination?.id == R.id.playerQualityOptionDialogFragment }
        assertEquals(R.id.playerQualityOptionDialogFragment, navController.currentDestination?.id)
    }
}
