package nl.norvovo.mobile.presentation.ui.profile.notifications.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter
import androidx.recyclerview.widget.RecyclerView
import chromecast.StandInCastDevice
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import testsupport.MobileTestRunner

/**
 * Inbox message detail on tablets: on a tablet a message without a link of its own
 * opens the tablet detail page, with the stand-in's texts (the subtitle as the link text) and the
 * YouTube player in the image's place; its button opens the message's link. With a cast device the inbox
 * and the page show a 48 dp cast button, also at a density whose cast icon and padding would make it wider.
 */
@RunWith(MobileTestRunner::class)
@Config(qualifiers = "sw800dp")
class NotificationDetailTabletFragmentTest : MobileScreenTest() {
    /** The media router and its cast buttons' icons are kept in static fields that Robolectric does not reset: the test starts anew. */
    @Before
    fun newMediaRouter() {
        ReflectionHelpers.setStaticField(MediaRouter::class.java, "sGlobal", null)
        ReflectionHelpers.getStaticField<android.util.SparseArray<*>>(MediaRouteButton::class.java, "sRemoteIndicatorCache").clear()
    }

    @After
    fun removeCastDevice() {
        System.clearProperty(StandInCastDevice.PROPERTY)
    }

    @Test
    @Config(qualifiers = "+420dpi")
    fun onTabletsAMessageWithoutALinkOpensTheTabletDetailPage() {
        System.setProperty(StandInCastDevice.PROPERTY, "Woonkamer")
        val (activity, navController) = launchProfileTab()
        activity.requireViewById<View>(R.id.menu_item_inbox).performClick()

        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.notificationsFragment && (list()?.adapter?.itemCount ?: 0) > 0 }
        val metrics = activity.resources.displayMetrics
        val size = (48 * metrics.density).toInt()
        fun assertCastButtonIs48dp() = activity.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
            layout(0, 0, metrics.widthPixels, metrics.heightPixels)
            val cast = requireViewById<ViewGroup>(R.id.cast_button)
            assertTrue("the cast button shows", cast.getChildAt(0).isShown)
            assertEquals(listOf(size, size), listOf(cast.width, cast.height))
        }
        assertCastButtonIs48dp()
        list()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()

        val body = { activity.findViewById<TextView>(R.id.detail_text)?.text?.toString().orEmpty() }
        settle { navController.currentDestination?.id == R.id.notificationDetailTabletFragment && body().isNotEmpty() }
        assertEquals("Nu de trailer", activity.requireViewById<TextView>(R.id.detail_title).text.toString())
        assertEquals("Bekijk de trailer van de nieuwe reeks, vanaf vrijdag te zien.", body())
        assertEquals("De nieuwe reeks in het kort", activity.requireViewById<TextView>(R.id.detail_link_text).text.toString())
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.youtube_player_view).visibility)
        assertCastButtonIs48dp()

        val button = activity.requireViewById<TextView>(R.id.detail_button)
        assertEquals("Naar de reeks", button.text.toString())
        button.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.streaming.example/series/s2", opened.dataString)
    }
}
