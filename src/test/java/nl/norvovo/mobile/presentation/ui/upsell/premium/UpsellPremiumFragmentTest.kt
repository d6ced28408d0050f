/*
 * Runs the premium upsell end to end. The first series of the server is locked behind a feature,
 * its detail page is opened from the home, and the upsell button's contrast is checked. The test
 * then follows that button to the Compose upsell page. The page's texts are read from the Compose
 * semantics tree, which the two private extensions flatten, and its clickable node is invoked
 * directly. The test ends on the browser intent that this click starts. Every wait goes through
 * settle, so each check runs only once the condition it polls for holds.
 */
package nl.norvovo.mobile.presentation.ui.upsell.premium

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/**
 * Premium upsell: the upsell of a series whose videos need the watch-in-advance feature, on its detail
 * page (opened from the home), readable on its button, opens the Compose page of that product, which shows its texts on a dark ground; its
 * button opens the service's upgrade page in the browser.
 */
@RunWith(MobileTestRunner::class)
class UpsellPremiumFragmentTest : MobileScreenTest() {

    /**
     * Flattens a semantics subtree depth-first, the node before its children, so a search reaches
     * texts nested inside buttons or columns; a leaf gives a one-element list.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Joins all Text entries of a node with the default comma separator; it is null when the node
     * has no Text, which lets mapNotNull drop it.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun thePremiumPageShowsTheProductAndUpgradeOpensTheBrowser() {
        val series = server.series.first()
        // Set before launchHome, so the home and the series detail load with the lock already in
        // place.
        server.lockedSeries[series.id] = "WatchInAdvance"
        val (activity, navController) = launchHome()
        homeTile(activity, series.title).performClick()
        // Returns the button only while the series detail is the destination and the view is
        // shown, so settle cannot match a view with the same id left on another screen.
        val upsell = { activity.findViewById<View>(R.id.upsell_button)?.takeIf { navController.currentDestination?.id == R.id.seriesDetailFragment && it.isShown } }
        settle { upsell() != null }
        val label = upsell()!!.requireViewById<Button>(R.id.button)
        // The background colour is the tint list resolved for the button's current drawable state,
        // or 0 if none matches; 4.5:1 is the usual minimum contrast for body text.
        assertTrue(ColorUtils.calculateContrast(label.currentTextColor, label.backgroundTintList!!.getColorForState(label.drawableState, 0)) >= 4.5)
        upsell()!!.requireViewById<View>(R.id.button).performClick()
        settle { navController.currentDestination?.id == R.id.upsellPremiumFragment }
        assertEquals(R.id.upsellPremiumFragment, navController.currentDestination?.id)

        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        // primaryNavigationFragment is the fragment of the current destination, so its view is the
        // upsell page itself.
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The screen draws its texts white on the page's own ground.
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, (page.background as? ColorDrawable)?.color ?: Color.WHITE) >= 4.5)
        val compose = page.findViewById<ComposeView>(R.id.compose_view)
        // Rebuilt on every call because the composition may not exist yet when settle polls. The
        // ComposeView's first child is its root, and until that root is a ViewRootForTest the list
        // is empty instead of failing.
        fun nodes() = ((compose as ViewGroup).getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.all().orEmpty()
        // Built from the same format and product strings as the page, so the check follows the
        // resources rather than a fixed sentence.
        val description = activity.getString(R.string.upsell_description_format,
            activity.getString(R.string.upsell_description_watch_in_advance), activity.getString(R.string.upsell_product_watch_in_advance))
        // Waits until composition has produced the description, since the page fills in after
        // navigation.
        settle { description in nodes().mapNotNull { it.text() } }
        val texts = nodes().mapNotNull { it.text() }
        assertTrue(texts.toString(), description in texts)
        assertTrue(texts.toString(), activity.getString(R.string.upsell_header_watch_in_advance) in texts)

        val buttonText = activity.getString(R.string.upsell_action_format,
            activity.getString(R.string.upsell_action_default), activity.getString(R.string.upsell_product_watch_in_advance))
        // Takes the first node that has a click action and holds the label somewhere in its
        // subtree. The subtree search is needed because the label can sit on a child node rather
        // than on the clickable one.
        val button = nodes().first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { it.text() == buttonText } }
        // Invoking OnClick from the semantics config clicks without any touch input.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        // peek leaves the intent queued, so nextStartedActivity below can still take it.
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(activity.getString(R.string.upsell_upgrade_url), browser.dataString)
    }
}
