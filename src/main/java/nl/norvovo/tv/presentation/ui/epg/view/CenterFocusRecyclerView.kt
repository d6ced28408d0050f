package nl.norvovo.tv.presentation.ui.epg.view

import app.ui2.SelectableAdapter
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @param lastSelected: which position is currently selected
 * @property setAdapter: register listener on the new adapter, and deregister it from the previous adapter
 * @property focusSearch: in a vertical list move focus one item up or down; in a horizontal list keep focus on the first and last item and when moving up.
 * @property onItemFocus: center selected viewItem, set current selected position
 * @property selectPosition: center item on position, selects item, optionally request focus
 * @property onRequestFocusInDescendants: make sure that focus-requests from outside request the correct view
 * @property onItemClick: ignores onItemClick from adapter.
 */
open class CenterFocusRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), SelectableAdapter.ItemListener {

    var lastSelected: Int = 0
        private set

    init {
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    override fun setAdapter(newAdapter: RecyclerView.Adapter<*>?) {
        (adapter as? SelectableAdapter)?.removeListener(this)
        (newAdapter as? SelectableAdapter)?.addListener(this)
        super.setAdapter(newAdapter)
    }

    override fun focusSearch(focused: View, direction: Int): View? {
        val vertical = (layoutManager as? LinearLayoutManager)?.orientation == LinearLayoutManager.VERTICAL
        if (vertical) {
            val previous = direction == FOCUS_UP
            if (previous || direction == FOCUS_DOWN) {
                val diff = if (previous) -1 else 1
                // Going up from 0 gives -1, and going down from the end gives a position past the
                // list. Neither has a view holder, so the default search runs and lastSelected
                // stays unchanged.
                val nextPosition = lastSelected + diff
                (findViewHolderForAdapterPosition(nextPosition))?.itemView?.let {
                    lastSelected = nextPosition
                    return it
                }
                return super.focusSearch(focused, direction)
            }
        } else {
            // In a horizontal list, up keeps focus where it is, and focus can never leave upward.
            if (direction == FOCUS_UP) return focused

            if (direction == FOCUS_RIGHT) {
                val adapter = adapter
                if (adapter != null) {
                    val current = layoutManager?.getPosition(focused)
                    val last = adapter.itemCount - 1
                    // On an empty adapter last is -1, and a null position never matches, so
                    // neither case holds focus.
                    if (current == last) return focused
                }
            }

            if (direction == FOCUS_LEFT) {
                val current = layoutManager?.getPosition(focused)
                // Left on position 0 keeps focus, so focus cannot leave past the first item.
                if (current == 0) return focused
            }
        }
        return super.focusSearch(focused, direction)
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        findViewHolderForAdapterPosition(lastSelected)?.itemView?.let {
            return it.requestFocus()
        }
        // if view not available yet, wait for layout and then focus
        scrollToPosition(lastSelected)
        // This returns whether the runnable was posted, not whether focus was taken. It focuses
        // the item only if it has a view holder after the scroll.
        return post {
            findViewHolderForAdapterPosition(lastSelected)?.itemView?.requestFocus()
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // do nothing
    }

    override fun onItemFocus(view: View, position: Int) {
        lastSelected = position
        // lastSelected changes before the scroll, so a later focus request from outside targets
        // this item.
        return centerItemView(view, position, false)
    }

    private fun centerItemView(view: View, position: Int, requestFocus: Boolean) {
        val adapter = adapter
        val count = adapter?.itemCount ?: 0
        // Only items with a bound view holder change their selected state. Items bound later keep
        // whatever state they had.
        for (i in 0 until count) {
            findViewHolderForAdapterPosition(i)?.itemView?.isSelected = position == i
        }

        (layoutManager as LinearLayoutManager).let {
            when (it.orientation) {
                // The offset puts the item's centre at the list's centre. For example, a 1000 px
                // list and a 200 px item give 1000/2 - 200/2 = 400.
                LinearLayoutManager.HORIZONTAL -> it.scrollToPositionWithOffset(
                    position,
                    width / 2 - view.width / 2
                )
                LinearLayoutManager.VERTICAL -> it.scrollToPositionWithOffset(
                    position,
                    height / 2 - view.height / 2
                )
                else -> {
                    // do nothing
                }
            }
        }
        if (requestFocus) view.requestFocus()
    }

    /**
     * Scroll to and center [position]; once the item is laid out it is selected and, if [requestFocus], focused
     */
    fun selectPosition(position: Int, requestFocus: Boolean) {
        // Set before the lookup, so a focus request arriving before the posted step already
        // targets this position.
        lastSelected = position
        findViewHolderForAdapterPosition(position)?.itemView?.let {
            return centerItemView(it, position, requestFocus)
        }
        scrollToPosition(position)
        // Posted so the lookup runs after the scroll has laid the item out. If it still has no
        // view holder, nothing is selected.
        post {
            updateFocus(position, requestFocus)
        }
    }

    private fun updateFocus(position: Int, requestFocus: Boolean) {
        findViewHolderForAdapterPosition(position)?.itemView?.let {
            centerItemView(it, position, requestFocus)
        }
    }
}
