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
import testsupport.MobileTestRunner
import viewmodel.EpgViewModel
import java.time.LocalDate
import testsupport.idleUntil

/**
 * TV guide, prime time: the guide's prime-time page lists each channel of the server
 * stand-in with today's evening programmes from its schedule.
 */
@RunWith(MobileTestRunner::class)
class EpgPrimeTimeFragmentTest {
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
    fun primeTimeListsEachChannelWithItsEveningProgrammes() {
        val controller = manifestActivity()
        val activity = controller.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.welcomeFragment }

        host.navController.navigate(R.id.action_global_epg_prime_time)
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<RecyclerView>(R.id.epg_prime_time_recycler_view)
        fun rows(): List<View> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        idleUntil { rows().isNotEmpty() }

        val today = LocalDate.now()
        val expected = server.channels.flatMap { channel ->
            listOf(channel.title) + server.schedule(channel, today)
                .filter { it.endAt.isAfter(today.atTime(EpgViewModel.PRIME_TIME_START)) && it.startAt.isBefore(today.atTime(EpgViewModel.PRIME_TIME_END)) }
                .map { it.video.title }
        }
        val shown = rows().map { row ->
            row.findViewById<TextView>(R.id.epg_channel_name)?.text?.toString() ?: row.requireViewById<TextView>(R.id.epg_location_title).text.toString()
        }
        assertEquals(expected, shown)
    }
}
