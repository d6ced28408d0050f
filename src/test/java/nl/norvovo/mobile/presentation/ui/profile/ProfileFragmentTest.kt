package nl.norvovo.mobile.presentation.ui.profile

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.mediarouter.media.MediaRouter
import androidx.recyclerview.widget.RecyclerView
import chromecast.StandInCastDevice
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import testsupport.MobileTestRunner

/**
 * Profile tab: signed in at the server stand-in, the tab lists the account's profiles, with a cast
 * device its cast button at the home's size, and its inbox row's icon marks unread messages and, as
 * large, their absence; choosing a profile switches to it in place and goes on to the home, and the tab
 * then names it; log out, once confirmed, ends the session and the tab offers to log in, which opens
 * the login screen.
 */
@RunWith(MobileTestRunner::class)
class ProfileFragmentTest : MobileScreenTest() {
    /** The media router is kept in a static field that Robolectric does not reset: the test starts a new one. */
    @Before
    fun newMediaRouter() {
        ReflectionHelpers.setStaticField(MediaRouter::class.java, "sGlobal", null)
    }

    @After
    fun removeCastDevice() {
        System.clearProperty(StandInCastDevice.PROPERTY)
    }

    @Test
    fun switchesProfileInPlaceAndLogsOutAfterConfirming() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent()
        System.setProperty(StandInCastDevice.PROPERTY, "Woonkamer")
        val (activity, navController) = launchProfileTab()
        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val cast = activity.requireViewById<ViewGroup>(R.id.chromecast_button)
        assertTrue("the cast button shows", cast.getChildAt(0).isShown)
        val button = (48 * metrics.density).toInt()
        assertEquals(listOf(button, button), listOf(cast.width, cast.height))

        val list = { activity.findViewById<RecyclerView>(R.id.profiles_epoxy_recycler_view) }
        fun rows(): List<View> {
            val recycler = list()!!
            recycler.measure(0, 0)
            recycler.layout(0, 0, 1080, 400)
            return (0 until recycler.childCount).map { recycler.getChildAt(it) }
        }
        assertEquals(listOf("Kijker", "Kids"), rows().mapNotNull { it.findViewById<TextView>(R.id.profile_small_name)?.text?.toString() })
        val settings = activity.requireViewById<View>(R.id.menu_item_settings)
        assertTrue("a row shows its icon and arrow", listOf(R.id.icon, R.id.arrow).all { (settings.requireViewById<ImageView>(it).drawable?.intrinsicWidth ?: 0) > 0 })
        val inboxIcon = { activity.requireViewById<View>(R.id.menu_item_inbox).requireViewById<ImageView>(R.id.icon).drawable!! }
        val unread = inboxIcon()
        server.inbox.forEach { it.isRead = true }

        rows()[1].performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }
        assertEquals("Kids", navController.currentBackStackEntry?.arguments?.getString("profileId"))

        activity.requireViewById<View>(R.id.profileFragment).performClick()
        val title = { activity.findViewById<TextView>(R.id.profile_select_title)?.text?.toString() }
        settle { title()?.endsWith(" Kids") == true }
        assertEquals(activity.getString(R.string.profile_detail_selected_profile) + " Kids", title())
        // Every message read: the icon shows as large as the unread one, and another.
        val read = inboxIcon()
        assertNotEquals(unread.constantState, read.constantState)
        assertEquals(listOf(unread.intrinsicWidth, unread.intrinsicHeight), listOf(read.intrinsicWidth, read.intrinsicHeight))
        // A kids profile is offered no settings or cast group.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.menu_group_three).visibility)

        activity.requireViewById<View>(R.id.log_out).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val logIn = { activity.findViewById<View>(R.id.log_in_button) }
        settle { logIn()?.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, activity.requireViewById<View>(R.id.log_out).visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.menu_item_inbox).visibility)
        assertNull(graph.authCache().getAuthCustomerGrant())

        logIn()!!.performClick()
        settle { navController.currentDestination?.id == R.id.loginFragment }
        assertEquals(R.id.loginFragment, navController.currentDestination?.id)
    }
}
