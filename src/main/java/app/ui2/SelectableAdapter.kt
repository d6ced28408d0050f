/*
 * Base RecyclerView adapter that broadcasts item focus and click events to a list of ItemListener
 * objects. Subclasses call setupItemView on each view holder. The item then becomes focusable,
 * reports gaining focus to every listener, passes each focus change to onItemFocusChanged, and
 * reports clicks to every listener after tracking them. A listener given to the constructor is
 * registered in init, next to any added later.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network2.ViewClickInstrumentation

abstract class SelectableAdapter(listener: ItemListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val listeners: MutableList<ItemListener> = ArrayList()

    interface ItemListener {
        /**
         * called when the view item is focused
         */
        fun onItemFocus(view: View, position: Int)

        /**
         * called when user press a view item within the RecyclerView
         */
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Lets listeners that only handle clicks skip implementing onItemFocus.
     */
    abstract class DefaultItemListener : ItemListener {
        override fun onItemFocus(view: View, position: Int) {}
    }

    fun addListener(listener: ItemListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ItemListener?) {
        if (listener != null) {
            listeners.remove(listener)
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Called when the view item focus state changed
     */
    abstract fun onItemFocusChanged(hasFocus: Boolean, itemView: View)

    protected fun setupItemView(viewHolder: RecyclerView.ViewHolder) {
        val itemView: View = viewHolder.itemView
        itemView.isFocusable = true
        itemView.isFocusableInTouchMode = true
        itemView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                for (listener in listeners) {
                    // The position is read from the holder when the event fires, not when the view
                    // was bound, so it follows items moved in the adapter.
                    listener.onItemFocus(viewHolder.itemView,
                        viewHolder.absoluteAdapterPosition)
                }
            }
            // This runs both when focus is gained and when it is lost. On a gain, it runs after
            // the listeners have been told.
            onItemFocusChanged(hasFocus, viewHolder.itemView)
        }
        itemView.setOnClickListener { view ->
            ViewClickInstrumentation.trackClick(view)
            for (listener in listeners) {
                listener.onItemClick(viewHolder.itemView, viewHolder.absoluteAdapterPosition)
            }
        }
    }

    init {
        if (listener != null) {
            addListener(listener)
        }
    }
}
