/*
 * Tests that MenuListAdapter routes each row's tap to a callback according to the row's kind and
 * whether it is active. Each row is rendered the way a RecyclerView would: a holder is created for
 * the row's view type, bound and then clicked. The callbacks record what they receive in one
 * shared list.
 */
package app.ui.menu

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.menu.model.Action
import app.menu.model.Setting
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Settings rows report a flipped switch or an action's id; inactive rows only report the tap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MenuListAdapterTest {

    @Test
    fun activeRowsReportTheirIdsAndInactiveRowsOnlyTheTap() {
        val calls = mutableListOf<Any>()
        // Each callback appends a tagged string, so the final list shows both the order and the
        // kind of callbacks that fired.
        val adapter = MenuListAdapter(
            onAccountClick = { calls += "action $it" },
            onToggleChanged = { id, enabled -> calls += "setting $id $enabled" },
            onAction = { calls += "inactive" },
        )
        // An enabled active setting, an inactive setting and an active action.
        adapter.setItems(listOf(
            Setting("0", android.R.drawable.ic_menu_view, android.R.string.ok, isEnabled = true, isActive = true),
            Setting("3", android.R.drawable.ic_menu_view, android.R.string.ok, isEnabled = false, isActive = false),
            Action("1", android.R.drawable.ic_menu_info_details, android.R.string.ok, showChevron = true, isActive = true),
        ))
        val parent = FrameLayout(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())

        // Each row gets its own holder of its own view type, bound at its position, so a click
        // reaches that row's listener.
        for (position in 0 until adapter.itemCount) {
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView.performClick()
        }

        // The active setting flips from enabled to false, the inactive setting reports only the
        // tap without its id, and the action reports its id through onAccountClick.
        assertEquals(listOf("setting 0 false", "inactive", "action 1"), calls)
    }
}
