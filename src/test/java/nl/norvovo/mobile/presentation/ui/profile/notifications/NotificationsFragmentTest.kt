package nl.norvovo.mobile.presentation.ui.profile.notifications

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/**
 * Notifications inbox (the list): signed in at the server stand-in, the profile tab's
 * inbox row opens the inbox with the account's messages; "mark all as read" clears
 * their unread marks at the server, and a message opens its link.
 */
@RunWith(MobileTestRunner::class)
class NotificationsFragmentTest : MobileScreenTest() {
    @Test
    fun listsTheMessagesMarksThemReadAndOpensOne() {
        val (activity, navController) = launchProfileTab()
        activity.requireViewById<View>(R.id.menu_item_inbox).performClick()

        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.notificationsFragment && (list()?.adapter?.itemCount ?: 0) > 0 }
        val recycler = list()!!
        fun rows(): List<View> {
            recycler.measure(0, 0)
            recycler.layout(0, 0, 1080, 1920)
            return (0 until recycler.childCount).map { recycler.getChildAt(it) }
        }
        assertEquals(listOf("Nu de trailer", "Welkom", "Nieuw seizoen"), rows().map { it.requireViewById<TextView>(R.id.notification_item_title).text.toString() })
        assertTrue(rows().all { it.requireViewById<View>(R.id.notification_item_unread).visibility == View.VISIBLE })

        activity.requireViewById<View>(R.id.mark_all_as_read).performClick()
        settle { server.inbox.all { it.isRead } }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(server.inbox.all { it.isRead })
        assertTrue(rows().none { it.requireViewById<View>(R.id.notification_item_unread).visibility == View.VISIBLE })

        // Its deep link is the program's own link to series s1: the series detail opens in the program.
        rows()[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.seriesDetailFragment, navController.currentDestination?.id)
        assertEquals("s1", navController.currentBackStackEntry?.arguments?.getString("seriesId"))
    }
}
