/*
 * The first test builds a guide link from today's first programme on the first server channel,
 * which opens the tablet guide, and waits for its day page to have rows. It then opens the day
 * picker from the guide's day button, checks labels, selection and contrast, and picks a day. The
 * second test shows an empty picker by hand. rows() lays the picker's list out at 1080 by 1920 and
 * collects the bound item view for each adapter position.
 */
package nl.norvovo.mobile.presentation.ui.itemselectordialog.view

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgDayPageFragment
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgTabletFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.MobileTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The generic picker (seasons, days) lists its choices and hands the chosen index back. */
@RunWith(MobileTestRunner::class)
class ItemSelectorDialogFragmentTest : MobileScreenTest() {

    private fun rows(fragment: ItemSelectorDialogFragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Positions with no bound holder give null and are dropped, so the result can be shorter
        // than the adapter's item count.
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * The tablet guide's day picker (the guide opened on a tablet by a programme's link): the guide's days in
     * order, readable on the picker's window, with today's marked; the day chosen is the one marked when the picker opens again.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun listsTheChoicesInOrderMarksTheCurrentOneAndReturnsTheClickedIndex() {
        val first = server.schedule(server.channels.first(), LocalDate.now()).first()
        // The link ends in the channel id and the programme's start, formatted to the second with
        // a literal T between date and time.
        val link = "https://www.streaming.example/gids/${first.channel.id}-${DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(first.startAt)}"
        val activity = manifestActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        val navController = host.navController
        // as? gives null while anything other than the tablet guide is the primary navigation
        // fragment.
        fun guide() = host.childFragmentManager.primaryNavigationFragment as? EpgTabletFragment
        fun page() = guide()?.childFragmentManager?.fragments?.filterIsInstance<EpgDayPageFragment>()?.firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.epg_day_recycler_view)
        settle { (page()?.adapter?.itemCount ?: 0) > 0 }
        fun dialog() = host.childFragmentManager.fragments.filterIsInstance<ItemSelectorDialogFragment>().firstOrNull()
        fun openPicker(): ItemSelectorDialogFragment {
            guide()!!.requireView().requireViewById<View>(R.id.day_button).performClick()
            // Reopening after a choice goes through the same wait for destination, dialog view and
            // at least one bound row.
            settle { navController.currentDestination?.id == R.id.itemSelectorDialogFragment && dialog()?.view != null && rows(dialog()!!).isNotEmpty() }
            return dialog()!!
        }
        val fragment = openPicker()

        val rows = rows(fragment)
        val labels = rows.map { it.findViewById<TextView>(R.id.selector_item_label)!!.text.toString() }
        val today = labels.indexOf(activity.getString(R.string.epg_all_today))
        // today > 0 also requires at least one day before today. The labels must be distinct, and
        // their list is the failure message.
        assertTrue(labels.toString(), today > 0 && labels.distinct() == labels)
        // Only the today row may be selected; with today at index 2 the expected states are false,
        // false, true, false and so on.
        assertEquals(rows.indices.map { it == today }, rows.map { it.isSelected })
        // Each label, the marked one too, reads on the window's background.
        val window = (fragment.dialog!!.window!!.decorView.background as GradientDrawable).color!!.defaultColor
        // 4.5:1 is the WCAG AA minimum contrast for normal text, checked against the colour of the
        // window's GradientDrawable.
        assertTrue(rows.all { ColorUtils.calculateContrast(it.findViewById<TextView>(R.id.selector_item_label)!!.currentTextColor, window) >= 4.5 })

        // today + 1 must exist, so the guide needs a day after today.
        rows[today + 1].performClick()
        settle { !fragment.isAdded && navController.currentDestination?.id == R.id.epgTabletFragment }
        assertFalse(fragment.isAdded)
        // The reopened picker marks the day just chosen, which shows the picked index went back to
        // the guide.
        assertEquals(rows.indices.map { it == today + 1 }, rows(openPicker()).map { it.isSelected })
    }

    /** The program opens no picker without choices (a series of one season shows no selector); the empty picker, shown by hand, says so. */
    @Test
    fun nothingToChooseShowsTheSingleErrorRow() {
        val activity = manifestActivity().create(Bundle()).start().resume().get()
        val fragment = ItemSelectorDialogFragment()
        // An empty map and null give a picker with no choices. Arguments are set before show,
        // which is when the fragment manager adds the fragment.
        fragment.arguments = ItemSelectorDialogFragment.newInstance(emptyMap<Int, String>(), null)
        fragment.show(activity.supportFragmentManager, "selector")
        // Idling runs the pending show transaction, so the dialog's view exists for rows().
        shadowOf(Looper.getMainLooper()).idle()

        val rows = rows(fragment)
        // With nothing to choose, the picker binds a single plain TextView instead of a labelled
        // item row.
        assertEquals(1, rows.size)
        assertTrue(rows[0] is TextView)
        assertEquals(activity.getString(R.string.selector_empty), (rows[0] as TextView).text.toString())
    }
}
