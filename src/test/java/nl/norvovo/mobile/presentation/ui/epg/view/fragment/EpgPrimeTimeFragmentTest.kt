/*
 * Starts the program signed in at its home, opens the guide tab and its prime-time time tab, lays
 * out the list and checks that it shows, channel by channel, the title followed by today's
 * programmes that overlap the window between EpgViewModel's PRIME_TIME_START and PRIME_TIME_END.
 * Unlike the "now" list, only today's schedule is taken into account.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner
import viewmodel.EpgViewModel
import java.time.LocalDate

/**
 * TV guide, prime time: the home's guide tab, then its prime-time time tab, lists each channel of the server
 * stand-in with today's evening programmes from its schedule.
 */
@RunWith(MobileTestRunner::class)
class EpgPrimeTimeFragmentTest : MobileScreenTest() {
    @Test
    fun primeTimeListsEachChannelWithItsEveningProgrammes() {
        val (activity, _) = launchHome()
        activity.requireViewById<View>(R.id.epgFragment).performClick()
        // The time tab exists only once the guide screen is built, so the click waits for it.
        settle { activity.findViewById<View>(R.id.epg_time_tab_prime_time) != null }
        activity.requireViewById<View>(R.id.epg_time_tab_prime_time).performClick()
        fun rows(): List<View> {
            val list = activity.findViewById<RecyclerView>(R.id.epg_prime_time_recycler_view) ?: return emptyList()
            // Laid out 20000 px tall so that every row is bound, again on each call, as the list
            // may still be filling.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        settle { rows().isNotEmpty() }

        val today = LocalDate.now(server.zone)
        // Overlap test: a programme counts when it ends after the window's start and starts before
        // its end; with a window of, say, 19:30 to 23:00, a programme from 19:00 to 20:00 counts,
        // while one ending exactly at 19:30 does not.
        val expected = server.channels.flatMap { channel ->
            listOf(channel.title) + server.schedule(channel, today)
                .filter { it.endAt.isAfter(today.atTime(EpgViewModel.PRIME_TIME_START)) && it.startAt.isBefore(today.atTime(EpgViewModel.PRIME_TIME_END)) }
                .map { it.video.title }
        }
        // Channel header rows carry epg_channel_name and programme rows carry epg_location_title.
        val shown = rows().map { row ->
            row.findViewById<TextView>(R.id.epg_channel_name)?.text?.toString() ?: row.requireViewById<TextView>(R.id.epg_location_title).text.toString()
        }
        assertEquals(expected, shown)
    }
}
