package epg

import android.os.Looper
import java.time.Duration
import android.widget.TextView
import app.menu.MenuItem
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView
import app.search.model.ProfileSettingRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.binding.ButtonCardBinding

/**
 * The guide's first-use tooltip in the program started from its launcher: it shows on a visit to the
 * guide, is stored as shown when confirmed, and does not come back on the next visit.
 */
@RunWith(RobolectricTestRunner::class)
class GuideTooltipTest : TvProgramTest() {
    @Test
    fun aConfirmedGuideTooltipDoesNotComeBack() {
        // the guide's other tooltip (upsell) was confirmed in a past session
        runBlocking { app.appComponent.preferencesRepository().setTooltipShown("p1", ProfileSettingRequest.UPSELL) }
        val activity = startOnTheDashboard()

        assertNotNull(activity.visitTheGuide())
        assertNull(activity.visitTheGuide())
    }

    /** Opens or closes the dashboard's menu, as its back and right keys do, and lets the transition run its course. */
    private fun InjectActivity.showMenu(shown: Boolean) {
        (currentScreen() as DashboardFragment).startHeadersTransition(shown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Opens the guide from the menu, moves into it and confirms the tooltip it shows; the tooltip's text, or null. */
    private fun InjectActivity.visitTheGuide(): String? {
        showMenu(true)
        openMenu(MenuItem.profileItem)
        openMenu(MenuItem.kidsItem)
        showMenu(false)
        fun tooltip() = views(window.decorView).filterIsInstance<TvTooltipView>().firstOrNull { it.isShown }
        // The check reads the profile's stored settings when the menu closes: a due tooltip shows at once.
        testsupport.idleUntil(5_000) { tooltip() != null }
        val text = tooltip()?.let { views(it).filterIsInstance<TextView>().joinToString { it.text } }
        tooltip()?.let { ButtonCardBinding.bind(it).button.performClick() }
        return text
    }
}
