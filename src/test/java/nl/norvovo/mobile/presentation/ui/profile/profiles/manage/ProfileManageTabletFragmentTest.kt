package nl.norvovo.mobile.presentation.ui.profile.profiles.manage

import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testsupport.MobileTestRunner

/**
 * Manage profiles on a tablet: signed in at the server stand-in, on a tablet the
 * profile tab's "manage profiles" opens the tablet manage screen, which lists the account's profiles in
 * a row; a profile opens its edit screen.
 */
@RunWith(MobileTestRunner::class)
@Config(qualifiers = "sw800dp")
class ProfileManageTabletFragmentTest : MobileScreenTest() {
    @Test
    fun listsTheProfilesAndAProfileOpensItsEditScreen() {
        val (activity, navController) = launchProfileTab()
        activity.requireViewById<View>(R.id.manage_profiles).performClick()

        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileManageTabletFragment && (list()?.adapter?.itemCount ?: 0) > 0 }
        val recycler = list()!!
        recycler.measure(0, 0)
        recycler.layout(0, 0, 2560, 1600)
        val names = (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(R.id.profile_large_name)?.text?.toString() }
        assertEquals(listOf("Kijker", "Kids"), names)
        // The names and "Edit" read on the screen's background.
        val screen = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        val labels = (0..1).flatMap { i -> listOf(R.id.profile_large_name, R.id.profile_large_edit).map { recycler.getChildAt(i).requireViewById<TextView>(it) } }
        assertTrue(labels.all { ColorUtils.calculateContrast(it.currentTextColor, screen) >= 4.5 })

        recycler.getChildAt(1).performClick()
        val name = { activity.findViewById<EditText>(R.id.display_name)?.text?.toString() }
        settle { navController.currentDestination?.id == R.id.profileEditFragment && !name().isNullOrEmpty() }
        assertEquals("p2", navController.currentBackStackEntry?.arguments?.getString("profileId"))
        assertEquals("Kids", name())
    }
}
