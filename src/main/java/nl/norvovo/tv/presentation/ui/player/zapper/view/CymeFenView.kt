/*
 * Shows a vertical list of zapper channels and passes the channel of a clicked row to the listener
 * set by setChannelClickListener. setData replaces the rows and marks the playing channel. When
 * the view itself gains focus, the last selected row is selected and focused again.
 */
package nl.norvovo.tv.presentation.ui.player.zapper.view

import app.ui2.SelectableAdapter
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import zapper.model.Channel
import ui.binding.RecyclerBinding
import nl.norvovo.tv.presentation.ui.player.zapper.adapter.ZapperItemAdapter
import zapper.model.ZapperState

class CymeFenView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context,
    attrs, defStyleAttr) {

    private val binding = RecyclerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Owned by this view and attached to the list in init; setData fills it.
     */
    private val channelAdapter = ZapperItemAdapter()

    private var channelClickListener: ((Channel) -> Unit)? = null

    init {
        channelAdapter.addListener(object : SelectableAdapter.DefaultItemListener() {
            override fun onItemClick(view: View, position: Int) {
                // Positions with no item are ignored, and nothing happens until a click listener
                // is set.
                channelAdapter.getItem(position)?.let { channelClickListener?.invoke(it) }
            }
        })

        // The view itself takes focus and hands it on to a row in onFocusChanged.
        isFocusable = true
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = channelAdapter
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // Gives focus back to the row selected last, so returning to the list keeps the
            // position.
            val position = binding.recyclerView.lastSelected
            binding.recyclerView.selectPosition(position, true)
        }
    }

    /** Whether the list holds channels (it has had them from the zapper). */
    val hasChannels get() = channelAdapter.itemCount > 0

    fun setChannelClickListener(fn: (Channel) -> Unit) {
        channelClickListener = fn
    }

    fun setData(display: ZapperState.Success) {
        // This is the channelAdapter attached in init.
        val adapter = binding.recyclerView.adapter as ZapperItemAdapter
        // The rows are bound anew: a list that had the focus gives it to the playing channel's row.
        val hadFocus = hasFocus()
        adapter.setItems(display.models)
        // Marks the playing channel, focusing it only where the list had the focus.
        binding.recyclerView.selectPosition(display.currentPosition, hadFocus)
    }
}
