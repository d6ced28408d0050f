package nl.norvovo.mobile.presentation.ui.upsell.extra

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import help.HelpViewModel
import navigation.NavigateEvent
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import testsupport.MobileTestRunner
import testsupport.idleUntil

/**
 * Upsell for an extra package: the program's navigation opens the product's page, which
 * shows its title and the logos of the guide's channels from the server stand-in; "upgrade" opens
 * the service's page in the browser.
 */
@RunWith(MobileTestRunner::class)
class FenraVoFragmentTest {
    private val server = NorvovoServer()

    init {
        System.setProperty("norvovo.api", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun theChannelPackagePageShowsItsChannelsAndUpgradeOpensTheBrowser() {
        val controller = manifestActivity()
        val activity = controller.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.welcomeFragment }

        ViewModelProvider(activity)[HelpViewModel::class.java].navigate(NavigateEvent.Upsell("ExtraChannelPackage1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.upsellDetailFragment, host.navController.currentDestination?.id)

        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val flow = page.requireViewById<Flow>(R.id.channels_flow)
        idleUntil { flow.referencedIds.isNotEmpty() }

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
