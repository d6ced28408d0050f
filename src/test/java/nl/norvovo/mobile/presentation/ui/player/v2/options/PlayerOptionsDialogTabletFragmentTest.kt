/*
 * Runs the tablet player options end to end at a 1280 by 800 landscape size. It starts one episode
 * with a subtitle language set, waits for the player fragment in the nav host, and clicks its
 * options button. It then checks three things: the options dialog's window offset against the
 * button's position on screen, and the text contrast of its rows. Next it opens the quality sheet
 * from the quality row and picks the high entry. The result is read from the activity-scoped
 * PlayerOptionsViewModel, whose bitrate must settle to 6,000,000.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.player.v2.options.quality.PlayerQualityOptionDialogTabletFragment
import options.PlayerOptionsViewModel
import quality.QualityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import nl.norvovo.mobile.presentation.ui.player.v2.PlayerFragment
import testsupport.MobileTestRunner

/**
 * Player options on tablets: the player's own options button opens the tablet options, placed to the left of the
 * button, their quality and subtitles rows readable on the options' dark ground; their quality row opens the tablet
 * quality sheet, and a quality picked there caps the player.
 */
@RunWith(MobileTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class PlayerOptionsDialogTabletFragmentTest : MobileScreenTest() {

    @Test
    fun theOptionsButtonOpensTheOptionsByItAndTheirQualityCapsThePlayer() {
        // The subtitle map is filled before launchPlaying, so it is in place when the stream for
        // this episode is loaded.
        server.subtitled["s1-season1-e2"] = linkedMapOf("nl" to "Nederlands")
        val (activity, navController) = launchPlaying("s1-season1-e2")
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        // This is a lambda, not a value, so the primary navigation fragment is looked up on each
        // call. It stays null until the player fragment has been added.
        val player = { host.childFragmentManager.primaryNavigationFragment as? PlayerFragment }
        settle { player()?.view != null }
        activity.window.decorView.apply {
            // Measures and lays out the whole window at exactly 1280 by 800 pixels, so the options
            // button has a laid-out position for getLocationOnScreen below.
            measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1280, 800)
        }
        val button = player()!!.requireView().findViewById<View>(R.id.player_options)!!
        button.performClick()
        val sheet = { host.childFragmentManager.fragments.filterIsInstance<PlayerOptionsDialogTabletFragment>().firstOrNull() }
        settle { sheet()?.view?.isVisible == true }
        assertEquals(R.id.playerOptionsDialogTabletFragment, navController.currentDestination?.id)
        // Worked example: with the button at x=1200, y=40, an options_width of 300 and deltas of
        // 20 and 50, the dialog window must sit at x = 1200 - 300 + 20 = 920 and y = 40 + 50 = 90.
        val at = IntArray(2).also(button::getLocationOnScreen)
        val resources = activity.resources
        val window = sheet()!!.dialog!!.window!!.attributes
        assertEquals(at[0] - resources.getDimensionPixelSize(R.dimen.options_width) + resources.getDimensionPixelSize(R.dimen.options_delta_point_x), window.x)
        assertEquals(at[1] + resources.getDimensionPixelSize(R.dimen.options_delta_point_y), window.y)
        val menu = sheet()!!.requireView()
        // A click listener on the subtitles row is taken as the sign that the dialog's rows are
        // bound, so their texts and colors are final before the contrast check.
        settle { menu.requireViewById<View>(R.id.option_subtitles).hasOnClickListeners() }
        // The dialog's background must be a ColorDrawable, or this cast throws. Each of the three
        // texts must reach a contrast ratio of at least 4.5 against this color, and the text is
        // the assertion message, so a failure names its row.
        val ground = (menu.background as ColorDrawable).color
        (listOf(R.id.title, R.id.subtitle).map { menu.requireViewById<View>(R.id.option_subtitles).requireViewById<TextView>(it) } +
            menu.requireViewById<View>(R.id.option_quality).requireViewById<TextView>(R.id.label))
            .forEach { assertTrue(it.text.toString(), ColorUtils.calculateContrast(it.currentTextColor, ground) >= 4.5) }

        sheet()!!.requireView().requireViewById<View>(R.id.option_quality).performClick()
        val qualitySheet = { host.childFragmentManager.fragments.filterIsInstance<PlayerQualityOptionDialogTabletFragment>().firstOrNull()?.view }
        // More than one child is the ready signal, because the container holds one leading row
        // before the quality rows.
        settle { (qualitySheet()?.findViewById<ViewGroup>(R.id.options_container)?.childCount ?: 0) > 1 }
        val rows = qualitySheet()!!.requireViewById<ViewGroup>(R.id.options_container).children.toList()
        // One leading row plus one row per QualityType entry, in enum order, so the row for a
        // quality sits at index 1 + ordinal.
        assertEquals(1 + QualityType.entries.size, rows.size)
        rows[1 + QualityType.HIGH.ordinal].performClick()
        val options = ViewModelProvider(activity)[PlayerOptionsViewModel::class.java]
        // 6,000,000 is the bitrate the high quality must map to. Settle waits for the view model's
        // value to change before the assertion reads it.
        settle { options.bitrate.value?.bitrate == 6_000_000 }
        assertEquals(6_000_000, options.bitrate.value!!.bitrate)
    }
}
