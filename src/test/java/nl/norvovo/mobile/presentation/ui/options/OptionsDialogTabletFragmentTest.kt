/*
 * Starts on the home under the class's tablet qualifiers and taps the first server series' tile.
 * It then waits until the series detail's first row offers its options button. The decor view is
 * measured at 1280 by 800 on every read, matching the qualifiers, so the detail list has laid-out
 * children. After the tap it finds the popup among the nav host's child fragments and checks the
 * destination, the first option and that exactly one corner arrow shows.
 */
package nl.norvovo.mobile.presentation.ui.options

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.options.model.OptionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testsupport.MobileTestRunner

/** On tablets: an episode's options button on the series detail opens the options popup at the button, with the episode's options. */
@RunWith(MobileTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class OptionsDialogTabletFragmentTest : MobileScreenTest() {

    @Test
    fun anEpisodesOptionsButtonOpensThePopupPointingAtIt() {
        val (activity, navController) = launchHome()
        homeTile(activity, server.series.first().title).performClick()
        fun button(): View? {
            activity.window.decorView.apply {
                measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1280, 800)
            }
            // takeIf ties the lookup to the series detail destination, so a list with the same id
            // on the home is never taken for it.
            return activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view)?.takeIf { navController.currentDestination?.id == R.id.seriesDetailTabletFragment }
                ?.getChildAt(0)?.findViewById(R.id.video_row_item_options)
        }
        settle { button() != null }
        button()!!.performClick()

        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun popup() = host.childFragmentManager.fragments.filterIsInstance<OptionsDialogTabletFragment>().firstOrNull()?.view
        val arrows = listOf(R.id.top_start_arrow, R.id.top_end_arrow, R.id.bottom_start_arrow, R.id.bottom_end_arrow)
        // A 600 by 2000 layout binds every option row; orEmpty gives an empty list while the popup
        // isn't there.
        fun rows() = popup()?.findViewById<RecyclerView>(R.id.options_recycler_view)?.run {
            measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 600, 2000)
            (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.option_label)!!.text.toString() }
        }.orEmpty()
        settle { rows().isNotEmpty() && arrows.any { popup()!!.requireViewById<View>(it).visibility == View.VISIBLE } }
        assertEquals(R.id.optionsDialogTabletFragment, navController.currentDestination?.id)
        // The expected label is read from the option's string resource, so the check follows the
        // configured locale.
        assertEquals(activity.getString(OptionType.ADD_TO_WATCHLIST.labelRes), rows().first())
        // Of the four corner arrows exactly one may show.
        assertEquals(1, arrows.count { popup()!!.requireViewById<View>(it).visibility == View.VISIBLE })
    }
}
