package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The guide's "all" day page, reached by the guide tab: an opened programme's buttons share its link, open its series
 * (the shortcut, once the programme's series is known) and, on a channel of the extra package, open that package's upsell.
 */
@RunWith(MobileTestRunner::class)
class EpgDayPageFragmentTest : MobileScreenTest() {
    @Test
    fun anOpenedProgrammeSharesItsLinkOpensItsSeriesAndItsUpsell() {
        val channel = server.channels[0]
        server.extraChannels += channel.id
        val (activity, navController) = launchHome()
        activity.requireViewById<View>(R.id.epgFragment).performClick()

        fun firstRow() = firstGuideRow(activity)
        fun button(id: Int) = firstRow()!!.requireViewById<View>(id)
        val programme = server.schedule(channel, LocalDate.now(server.zone)).first()
        settle { firstRow()?.findViewById<TextView>(R.id.epg_location_title)?.text == programme.video.title }
        button(R.id.epg_location_toggle).performClick()
        settle { firstRow()?.findViewById<View>(R.id.epg_location_series_shortcut)?.isVisible == true }

        // Share: the share sheet with the programme's link.
        button(R.id.epg_location_share).performClick()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val link = activity.getString(R.string.share_epg_link, "${channel.id}-${DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(programme.startAt)}")
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("${programme.video.title} $link", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // The series shortcut: the programme's series detail.
        button(R.id.epg_location_series_shortcut).performClick()
        settle { navController.currentDestination?.id == R.id.seriesDetailFragment }
        assertEquals(R.id.seriesDetailFragment, navController.currentDestination?.id)
        assertEquals(programme.video.seriesId, navController.currentBackStackEntry!!.arguments!!.getString("seriesId"))

        // Back on the guide, the upsell: the extra package's.
        activity.onBackPressedDispatcher.onBackPressed()
        settle { navController.currentDestination?.id == R.id.epgFragment && firstRow()?.findViewById<View>(R.id.epg_location_upsell)?.isVisible == true }
        button(R.id.epg_location_upsell).performClick()
        settle { navController.currentDestination?.id == R.id.upsellDetailFragment }
        assertEquals(R.id.upsellDetailFragment, navController.currentDestination?.id)
        assertEquals("ExtraChannelPackage1", navController.currentBackStackEntry!!.arguments!!.getString("productId"))
    }
}
