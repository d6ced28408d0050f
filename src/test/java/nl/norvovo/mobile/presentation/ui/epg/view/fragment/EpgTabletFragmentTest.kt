package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testsupport.MobileTestRunner
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * TV guide on a tablet: a guide programme's link opens the tablet guide on today's page, which lists every
 * channel of the stand-in with its programmes of the day; its prime-time button narrows them to the
 * evening's (the button shows its word); with no cast device no cast button shows (its frame paints no
 * empty disc of its own); a day chosen with its day button (the item selector) starts the pages at that day.
 */
@RunWith(MobileTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class EpgTabletFragmentTest : MobileScreenTest() {

    @Test
    fun tabletGuideShowsEveryChannelsDayAndItsPrimeTime() {
        // The program opened with a guide programme's link: on a tablet, the tablet guide.
        val first = server.schedule(server.channels.first(), LocalDate.now(server.zone)).first()
        val link = "https://www.streaming.example/gids/${first.channel.id}-${DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(first.startAt)}"
        val activity = manifestActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val navController = host.navController
        fun layout() {
            val root = activity.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1280, 20000)
        }
        settle { layout(); host.childFragmentManager.primaryNavigationFragment is EpgTabletFragment }
        val guide = host.childFragmentManager.primaryNavigationFragment as EpgTabletFragment
        val today = LocalDate.now(server.zone)
        fun todaysList(): RecyclerView? = guide.childFragmentManager.fragments.filterIsInstance<EpgDayPageFragment>()
            .firstOrNull { it.isResumed }?.view?.findViewById(R.id.epg_day_recycler_view)
        fun shown(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.epg_channel_name)?.text?.toString() ?: it.findViewById<TextView>(R.id.epg_location_title)?.text?.toString()
        }
        val all = server.channels.map { c -> listOf(c.title) + server.schedule(c, today).map { it.video.title } }
        settle { layout(); todaysList()?.adapter?.itemCount == all.sumOf { it.size } }
        val list = todaysList()!!
        assertEquals(all.sumOf { it.size }, list.adapter!!.itemCount)
        val showing = shown(list)
        assertTrue(showing.size > 1)
        assertEquals(all.flatten().take(showing.size), showing)

        // No cast device: neither the frame nor its button shows, and the frame's disc is tinted clear.
        val cast = guide.requireView().requireViewById<ViewGroup>(R.id.cast_button)
        assertEquals(listOf(View.GONE, View.GONE), listOf(cast.visibility, cast.getChildAt(0).visibility))
        assertEquals(0, Color.alpha(cast.backgroundTintList!!.defaultColor))

        // The prime-time button shows its word.
        val primeTimeButton = guide.requireView().requireViewById<TextView>(R.id.prime_time_button)
        assertEquals(activity.getString(R.string.epg_time_prime_time), primeTimeButton.text.toString())
        assertTrue(primeTimeButton.width > 0)
        primeTimeButton.performClick()
        val from = today.atTime(LocalTime.of(19, 30))
        val until = today.atTime(LocalTime.of(23, 0))
        val primeTime = server.channels.map { c ->
            listOf(c.title) + server.schedule(c, today).filter { it.endAt.isAfter(from) && it.startAt.isBefore(until) }.map { it.video.title }
        }
        settle { layout(); list.adapter?.itemCount == primeTime.sumOf { it.size } }
        assertEquals(primeTime.sumOf { it.size }, list.adapter!!.itemCount)
        assertEquals(primeTime.flatten().take(shown(list).size), shown(list))

        // Tomorrow, chosen in the day picker: the first page is tomorrow's (still prime time).
        guide.requireView().requireViewById<View>(R.id.day_button).performClick()
        settle { layout(); navController.currentDestination?.id == R.id.itemSelectorDialogFragment }
        val tomorrow = today.plusDays(1)
        pickItem(activity, 8)
        val tomorrows = server.channels.map { c ->
            listOf(c.title) + server.schedule(c, tomorrow)
                .filter { it.endAt.isAfter(tomorrow.atTime(19, 30)) && it.startAt.isBefore(tomorrow.atTime(23, 0)) }.map { it.video.title }
        }
        settle { layout(); todaysList()?.let { shown(it) } == tomorrows.flatten().take(todaysList()!!.childCount) && todaysList()!!.adapter?.itemCount == tomorrows.sumOf { it.size } }
        assertEquals(tomorrows.sumOf { it.size }, todaysList()!!.adapter!!.itemCount)
        assertEquals(tomorrows.flatten().take(shown(todaysList()!!).size), shown(todaysList()!!))
    }
}
