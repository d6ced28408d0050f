/*
 * Runs the zapper view inside a Robolectric activity. It hands the view a successful state with
 * two channels, lets the main looper run so the list lays out its rows, then reads each row
 * through its binding and clicks one. The click listener only collects the channels it is handed,
 * so the last check shows which channel a row click reports.
 */
package nl.norvovo.tv.presentation.ui.player.zapper.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ui.binding.ProgramItemBinding
import ui.binding.RecyclerBinding
import zapper.model.Channel
import zapper.model.ZapperItemModel
import zapper.model.ZapperState

/**
 * The channel zapper in the TV player: each channel shows what is on now and next, with
 * the programme's progress where known, and choosing a row switches to that channel.
 */
@RunWith(RobolectricTestRunner::class)
class CymeFenViewTest {

    /**
     * Puts id into the image path and both programme texts, so any text found in a row names the
     * channel it came from; only progress and the current flag vary per call.
     */
    private fun channel(id: String, progress: Int?, current: Boolean) =
        ZapperItemModel(id, "https://img/$id.png", null, "Nu op $id", null, progress, "Straks op $id", current)

    @Test
    fun `lists the channels and switches to the one chosen`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = CymeFenView(activity)
        activity.setContentView(view)
        val chosen = mutableListOf<Channel>()
        view.setChannelClickListener { chosen += it }

        // npo1 has progress 40 and npo2 none, so the first row should show its bar filled to 40
        // and the second should hide it as GONE.
        view.setData(ZapperState.Success(listOf(channel("npo1", 40, true), channel("npo2", null, false)), currentPosition = 0))
        // The list binds and lays out its rows on the main looper, so without this idle pass
        // childCount could still be zero.
        ShadowLooper.idleMainLooper()

        val recycler = RecyclerBinding.bind(view).recyclerView
        // Binds each laid-out row in child order; the assertions below take that order to be the
        // order of the channels in the state.
        val rows = (0 until recycler.childCount).map { ProgramItemBinding.bind(recycler.getChildAt(it)) }
        assertEquals(listOf("Nu op npo1", "Nu op npo2"), rows.map { it.subtitleText.text.toString() })
        assertEquals(listOf("Straks op npo1", "Straks op npo2"), rows.map { it.titleText.text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.progressBar.visibility })
        assertEquals(40, rows[0].progressBar.progress)

        // Clicking the second row must hand the listener npo2, not the current channel npo1.
        rows[1].root.performClick()
        assertEquals(listOf("npo2"), chosen.map { it.channelId })
    }
}
