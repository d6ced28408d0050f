package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDateTime
import testsupport.MobileTestRunner

/**
 * TV guide, "now" tab: the home's guide tab, then its "now" time tab, lists each channel of the server stand-in
 * with the programme its schedule shows now.
 */
@RunWith(MobileTestRunner::class)
class EpgNowFragmentTest : MobileScreenTest() {
    @Test
    fun nowListsEachChannelWithTheProgrammeOnNow() {
        val (activity, _) = launchHome()
        activity.requireViewById<View>(R.id.epgFragment).performClick()
        // The time tab appears only once the guide screen has been built, so the test waits for it
        // before clicking.
        settle { activity.findViewById<View>(R.id.epg_time_tab_now) != null }
        activity.requireViewById<View>(R.id.epg_time_tab_now).performClick()
        fun rows(): List<View> {
            val list = activity.findViewById<RecyclerView>(R.id.epg_now_recycler_view) ?: return emptyList()
            // A 20000 px tall layout lets the RecyclerView bind every row at once rather than a
            // screen's worth; rows() lays out again on each call because the adapter may fill
            // later.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        settle { rows().isNotEmpty() }

        val now = LocalDateTime.now(server.zone)
        // For each channel, its title followed by every programme running now (start at or before
        // now, end after now); yesterday's schedule is joined in so that a programme that began
        // before midnight and is still running is counted.
        val expected = server.channels.flatMap { channel ->
            listOf(channel.title) + (server.schedule(channel, now.toLocalDate().minusDays(1)) + server.schedule(channel, now.toLocalDate()))
                .filter { !it.startAt.isAfter(now) && it.endAt.isAfter(now) }
                .map { it.video.title }
        }
        // A row is either a channel header, read from epg_channel_name, or a programme, read from
        // epg_location_title; requireViewById fails on a row with neither.
        val shown = rows().map { row ->
            row.findViewById<TextView>(R.id.epg_channel_name)?.text?.toString() ?: row.requireViewById<TextView>(R.id.epg_location_title).text.toString()
        }
        assertEquals(expected, shown)
    }
}
