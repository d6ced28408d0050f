/*
 * Shows a channel title above a vertical list of that channel's programmes, backed by EpgAdapter.
 * A click on a row is looked up as an EpgItem and passed to locationClickListener. setContent
 * replaces the title and rows, decides whether the view itself takes focus, and moves the
 * selection back to the first row.
 */
package nl.norvovo.tv.presentation.ui.detail.view

import app.ui2.EpgAdapter
import app.ui2.SelectableAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources2.Colors
import ui.binding.TitleRecyclerBinding
import app.epg.model.EpgItem
import app.overview.model.MiniEpgModel
import app.res.DimenIds

class MiniEpgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = TitleRecyclerBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = EpgAdapter()

    /**
     * While this is null, clicks are dropped. It is read on each click, so it can be set or
     * replaced at any time after construction.
     */
    var locationClickListener: ((EpgItem) -> Unit)? = null

    init {
        adapter.addListener(object : SelectableAdapter.DefaultItemListener() {
            override fun onItemClick(view: View, position: Int) {
                // If getItem returns null for the clicked position, the click is ignored.
                adapter.getItem(position)?.let {
                    locationClickListener?.invoke(it)
                }
            }
        })
        // The view itself can take focus, so it can be reached even while the list is empty;
        // setContent leaves focus to the programmes once there are some.
        isFocusable = true
        // Keeps a minimum height, so the view still takes up space when it has no programmes.
        minimumHeight = context.resources.getDimensionPixelSize(DimenIds.miniEpgMinHeight)
        setBackgroundColor(ContextCompat.getColor(context, Colors.detailBackground))
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    internal fun setContent(model: MiniEpgModel) {
        binding.titleText.text = model.channelTitle
        adapter.setItems(model.epgLocationModels)
        // This is worked out again on every call, so a later model with no programmes makes the
        // view focusable again.
        isFocusable = model.epgLocationModels.isEmpty()
        // select and center the first item
        binding.recyclerView.selectPosition(0, false)
    }
}
