/*
 * Shows one scrollable tab per guide day and reports selections to itemSelectListener. setDays
 * rebuilds the tabs, registers the selection listener and posts a selection of the requested day.
 * Each report carries the day and initialSelect, which is true only for the first report until a
 * caller sets it back.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import epgmodels.DayItem
import app.res.DrawableIds

class EpgDayTabLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {
    var itemSelectListener: ((Pair<*, Boolean>) -> Unit)? = null
    var initialSelect = true
    private var days: List<DayItem> = emptyList()

    init {
        // Tab properties
        setSelectedTabIndicator(null as Drawable?)
        tabMode = MODE_SCROLLABLE
        background = ResourcesCompat.getDrawable(resources, DrawableIds.dayTabBackground, null)
    }

    private fun getDay(position: Int) = days[position]

    private fun resetDays() {
        days = emptyList()
        removeAllTabs()
    }

    /**
     * Set tabs for the given days
     */
    fun setDays(
        epgDayDisplayList: List<DayItem>,
        selectedChannel: DayItem?,
    ) {
        resetDays()
        days = epgDayDisplayList

        epgDayDisplayList.forEach { item ->
            val tab = newTab()
                .setText(item.label)
            tab.view.id = item.viewId
            addTab(tab)
        }
        // Added after the tabs, so TabLayout's automatic selection of the first tab goes
        // unreported on the first call. TabLayout skips a listener it already holds, so
        // registration stays single.
        addOnTabSelectedListener(tabSelectionListener)
        // A null day falls back to id 0, and an unmatched id leaves the first tab selected.
        selectDayById(selectedChannel?.dayId ?: 0)
    }

    /** The guide's "all" page listens for the position, the day and whether it is the first selection. */
    @JvmName("setDaySelectListener")
    fun setItemSelectListener(listener: ((Triple<Int, DayItem, Boolean>) -> Unit)?) {
        // indexOfFirst finds the first day whose day value equals the reported one, or -1; for
        // days A, B, C with tab 1 selected it yields 1.
        itemSelectListener = listener?.let { { (day, isFirst) -> it(Triple(days.indexOfFirst { d -> d.day == day }, day as DayItem, isFirst)) } }
    }

    private val tabSelectionListener = object : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) {
            itemSelectListener?.invoke(Pair(getDay(tab.position).day, initialSelect))
            initialSelect = false
        }

        override fun onTabUnselected(tab: Tab) {}

        override fun onTabReselected(tab: Tab) {}
    }

    private fun selectDayById(dayId: Int) {
        days.indexOfFirst {
            it.day.id == dayId
        }.takeIf { position ->
            position != -1
        }?.run {
            // Posting waits for layout. Selecting an already selected tab goes to onTabReselected,
            // which reports nothing.
            post {
                selectTabAt(this)
            }
        }
    }

    private fun selectTabAt(position: Int) {
        setScrollPosition(position, 0f, false)
        getTabAt(position)?.run(Tab::select)
    }

    companion object
}
