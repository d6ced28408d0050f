package nl.norvovo.mobile.presentation.ui.upsell.extra

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/**
 * Upsell for an extra package: a guide programme of a channel of the package offers the upsell, which opens the
 * product's page; it shows its title and the logos of the guide's channels from the server stand-in; "upgrade" opens
 * the service's page in the browser.
 */
@RunWith(MobileTestRunner::class)
class FenraVoFragmentTest : MobileScreenTest() {
    @Test
    fun theChannelPackagePageShowsItsChannelsAndUpgradeOpensTheBrowser() {
        server.extraChannels += server.channels[0].id
        val (activity, navController) = launchHome()
        activity.requireViewById<View>(R.id.epgFragment).performClick()
        fun firstRow() = firstGuideRow(activity)
        settle { firstRow()?.findViewById<View>(R.id.epg_location_toggle) != null }
        firstRow()!!.requireViewById<View>(R.id.epg_location_toggle).performClick()
        settle { firstRow()?.findViewById<View>(R.id.epg_location_upsell)?.isVisible == true }
        firstRow()!!.requireViewById<View>(R.id.epg_location_upsell).performClick()
        settle { navController.currentDestination?.id == R.id.upsellDetailFragment }
        assertEquals(R.id.upsellDetailFragment, navController.currentDestination?.id)

        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val flow = page.requireViewById<Flow>(R.id.channels_flow)
        settle { flow.referencedIds.isNotEmpty() }

        assertEquals(activity.getString(R.string.upsell_colored_title_format, activity.getString(R.string.upsell_colored_title_prefix), activity.getString(R.string.upsell_colored_title_channel_package)),
            page.requireViewById<TextView>(R.id.title_text).text.toString())
        // One logo for each of the stand-in's two channels.
        assertEquals(2, flow.referencedIds.map { page.requireViewById<ImageView>(it) }.size)

        page.requireViewById<Button>(R.id.upgrade_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(activity.getString(R.string.upsell_upgrade_url), browser.dataString)
    }
}
