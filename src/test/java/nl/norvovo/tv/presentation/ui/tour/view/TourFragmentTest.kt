package nl.norvovo.tv.presentation.ui.tour.view

import android.widget.Button
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.profile.profiles.ProfilesFragment
import nl.norvovo.tv.presentation.ui.tour.page.TourPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The tour of the program started from its launcher by an account that chose no profile yet: it pages
 * the stand-in's what's-new pages; each page's button goes on, the last one to the profile list, and
 * every page is then stored as seen.
 */
@RunWith(RobolectricTestRunner::class)
class TourFragmentTest : TvProgramTest() {

    @Test
    fun showsTheNewPagesAndTheLastButtonLeavesIt() {
        signInAsAccount()
        val activity = launch()
        idleUntil { activity.currentScreen() is TourFragment }
        val tour = activity.currentScreen() as TourFragment
        val pager = tour.requireView().findViewById<ViewPager>(R.id.view_pager)!!
        idleUntil { (pager.adapter?.count ?: 0) > 0 }
        val expected = server.whatsNew.map { it["title"] }
        assertEquals(expected, (0 until pager.adapter!!.count).map { ((pager.adapter as FragmentPagerAdapter).getItem(it) as TourPageFragment).title })

        repeat(expected.size) { index ->
            assertEquals(index, pager.currentItem)
            val page = tour.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$index")!!
            page.requireView().findViewById<Button>(R.id.tour_page_button)!!.performClick()
            idleUntil { pager.currentItem > index || activity.currentScreen() !is TourFragment }
        }

        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is ProfilesFragment)
        assertEquals(server.whatsNew.map { it["id"] }.toSet(), app.appComponent.preferencesRepository().getWhatsNewShownIds().toSet())
    }
}
