package nl.norvovo.mobile.presentation.ui.itemselectordialog.view

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner
import viewmodels.SelectionViewModel

/** The generic picker (seasons, days) lists its choices and hands the chosen index back. */
@RunWith(MobileTestRunner::class)
class ItemSelectorDialogFragmentTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // The mobile launcher activity injects the program's graph; a recreated one opens no start screen.
        val controller = manifestActivity()
        activity = controller.create(Bundle()).start().resume().get()
    }

    private fun open(values: Map<Int, String>, initialIndex: Int?): ItemSelectorDialogFragment {
        val fragment = ItemSelectorDialogFragment()
        fragment.arguments = ItemSelectorDialogFragment.newInstance(values, initialIndex)
        fragment.show(activity.supportFragmentManager, "selector")
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun rows(fragment: ItemSelectorDialogFragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun listsTheChoicesInOrderMarksTheCurrentOneAndReturnsTheClickedIndex() {
        val fragment = open(mapOf(2 to "Season 3", 0 to "Season 1", 1 to "Season 2"), initialIndex = 1)

        val rows = rows(fragment)
        assertEquals(listOf("Season 1", "Season 2", "Season 3"), rows.map { it.findViewById<TextView>(R.id.selector_item_label)!!.text.toString() })
        assertEquals(listOf(false, true, false), rows.map { it.isSelected })

        rows[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val selection = ViewModelProvider(activity)[SelectionViewModel::class.java]
        assertEquals(2, selection.selectedIndex.value)
        assertFalse(fragment.isAdded)
    }

    @Test
    fun nothingToChooseShowsTheSingleErrorRow() {
        val fragment = open(emptyMap(), initialIndex = null)

        val rows = rows(fragment)
        assertEquals(1, rows.size)
        assertTrue(rows[0] is TextView)
        assertEquals(activity.getString(R.string.selector_empty), (rows[0] as TextView).text.toString())
    }
}
