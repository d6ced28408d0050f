/*
 * Returns the focused view for left on the first page, right on the last page and any up key, so
 * focus stays put; all other moves go to ViewPager.
 */
package nl.norvovo.tv.presentation.ui.epg.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class FocusHorizontalViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun focusSearch(focused: View, direction: Int): View? {
        val fail = currentItem == 0 && direction == FOCUS_LEFT
        // With no adapter the count is 0 and the last index is -1, so right is never blocked.
        val end = currentItem == (adapter?.count ?: 0) - 1 && direction == FOCUS_RIGHT
        val top = direction == FOCUS_UP
        // Stay on same view
        if (fail || end || top) return focused

        return super.focusSearch(focused, direction)
    }
}
