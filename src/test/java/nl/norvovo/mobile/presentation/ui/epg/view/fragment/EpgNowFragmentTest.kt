package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import java.time.LocalDateTime
import testsupport.MobileTestRunner
import testsupport.idleUntil

/**
 * TV guide, "now" tab: the guide's now page lists each channel of the server stand-in
 * with the programme its schedule shows now.
 */
@RunWith(MobileTestRunner::class)
class EpgNowFragmentTest {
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
    fun nowListsEachChannelWithTheProgrammeOnNow() {
        val controller = manifestActivity()
        val activity = controller.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.welcomeFragment }

        host.navController.navigate(R.id.action_global_epg_now)
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<RecyclerView>(R.id.epg_now_recycler_view)
        fun rows(): List<View> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        idleUntil { rows().isNotEmpty() }

        val now = LocalDateTime.now()
        val expected = server.channels.flatMap { channel ->
            listOf(channel.title) + (server.schedule(channel, now.toLocalDate().minusDays(1)) + server.schedule(channel, now.toLocalDate()))
                .filter { !it.startAt.isAfter(now) && it.endAt.isAfter(now) }
                .map { it.video.title }
        }
        val shown = rows().map { row ->
            row.findViewById<TextView>(R.id.epg_channel_name)?.text?.toString() ?: row.requireViewById<TextView>(R.id.epg_location_title).text.toString()
        }
        assertEquals(expected, shown)
    }
}
