package nl.norvovo.tv.presentation.ui.series

import android.app.AlertDialog
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.VerticalGridView
import app.menu.MenuItem
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.press
import ui.state.SeriesModel

/**
 * The tracked series, the dashboard's series entry of the program started from its launcher in the
 * manifest's theme: its grid shows the stand-in's tracked series; a long press untracks one after confirmation, asked in
 * the TV dialog over the grid whose button the remote's focus is on stands out from the other.
 */
@RunWith(RobolectricTestRunner::class)
class SeriesFragmentTest : TvProgramTest() {
    @Test
    fun showsTheTrackedSeriesAndUntracksALongPressedOneAfterConfirmation() {
        val activity = startOnTheDashboard()
        postAsProfile("trackedseries/s2")
        postAsProfile("trackedseries/s3")
        activity.openMenu(MenuItem.seriesItem)
        fun grid() = ((activity.currentScreen() as DashboardFragment).mainFragment as? SeriesFragment)
            ?.childFragmentManager?.fragments?.singleOrNull() as? VerticalGridSupportFragment
        fun shown() = (grid()?.adapter as? ArrayObjectAdapter)?.unmodifiableList<SeriesModel>()?.map { it.id } ?: emptyList()
        idleUntil { shown().size == 2 }
        assertEquals(listOf("s2", "s3"), shown())
        // Each card has the rows' card size and shows its series' title; the page's title is light on the dark page.
        val card = views(grid()!!.requireView()).filterIsInstance<ImageCardView>().first()
        val cardTitle = card.findViewById<TextView>(androidx.leanback.R.id.title_text)!!
        assertEquals(listOf(true, "Koken met Karel"), listOf(card.width > 1 && cardTitle.isShown && cardTitle.width > 0, cardTitle.text))
        assertTrue(Color.luminance(grid()!!.titleView.findViewById<TextView>(androidx.leanback.R.id.title_text)!!.currentTextColor) > 0.5)

        views(grid()!!.requireView()).filterIsInstance<VerticalGridView>().single().getChildAt(0).performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        idleUntil { dialog.window!!.decorView.isAttachedToWindow }
        dialog.press(KeyEvent.KEYCODE_DPAD_DOWN)
        fun ground(button: View) = button.backgroundTintList?.getColorForState(button.drawableState, 0)
        val (focused, other) = listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).map { dialog.getButton(it) }.partition { it.isFocused }
        assertTrue(dialog.window!!.decorView.width < activity.window.decorView.width)
        assertNotEquals(ground(focused.single()), ground(other.single()))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shown().size == 1 }

        assertEquals(listOf("s3"), shown())
    }
}
