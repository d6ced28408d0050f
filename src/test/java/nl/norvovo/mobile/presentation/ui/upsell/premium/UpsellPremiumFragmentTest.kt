package nl.norvovo.mobile.presentation.ui.upsell.premium

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import help.HelpViewModel
import navigation.NavigateEvent
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import testsupport.MobileTestRunner

/**
 * Premium upsell: the program's navigation opens the Compose page of the product, which
 * shows its texts; its button opens the service's upgrade page in the browser.
 */
@RunWith(MobileTestRunner::class)
class UpsellPremiumFragmentTest {
    private val server = NorvovoServer()

    init {
        System.setProperty("norvovo.api", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun thePremiumPageShowsTheProductAndUpgradeOpensTheBrowser() {
        val controller = manifestActivity()
        val activity = controller.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (host.navController.currentDestination?.id == R.id.welcomeFragment) return@repeat
            Thread.sleep(10)
        }

        ViewModelProvider(activity)[HelpViewModel::class.java].navigate(NavigateEvent.UpsellPremium("WatchInAdvance"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.upsellPremiumFragment, host.navController.currentDestination?.id)

        val compose = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<ComposeView>(R.id.compose_view)
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = ((compose as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
        val texts = nodes.mapNotNull { it.text() }
        val description = activity.getString(R.string.upsell_description_format,
            activity.getString(R.string.upsell_description_watch_in_advance), activity.getString(R.string.upsell_product_watch_in_advance))
        assertTrue(texts.toString(), description in texts)
        assertTrue(texts.toString(), activity.getString(R.string.upsell_header_watch_in_advance) in texts)

        val buttonText = activity.getString(R.string.upsell_action_format,
            activity.getString(R.string.upsell_action_default), activity.getString(R.string.upsell_product_watch_in_advance))
        val button = nodes.first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { it.text() == buttonText } }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(activity.getString(R.string.upsell_upgrade_url), browser.dataString)
    }
}
