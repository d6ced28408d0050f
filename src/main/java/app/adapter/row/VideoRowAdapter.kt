/*
 * Drives a RecyclerView list of program rows built from ZapperItemModel values. setItems swaps in
 * the whole list and rebinds every row. onCreateViewHolder inflates a ProgramItemBinding and
 * passes the new holder to the base class's setupItemView. onBindViewHolder then fills the logo,
 * cover, texts and progress bar. onItemFocusChanged shows or hides the focus decorations and
 * switches the title style.
 */
package app.adapter.row

import ui.binding.ProgramItemBinding
import app.ui2.SelectableAdapter
import app.ui2.SelectableAdapter.ItemListener
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Styles
import app.extensions2.loadWithThumbnail
import app.extensions2.loadWithDefaultTransform
import app.res.DimenIds
import app.res.IdIds
import zapper.model.ZapperItemModel

class VideoRowAdapter(
    onItemListener: ItemListener? = null
) : SelectableAdapter(onItemListener) {

    /**
     * Starts empty, so getItemCount is 0 until setItems runs; setItems is the only place that
     * reassigns it.
     */
    private var items = emptyList<ZapperItemModel>()

    /**
     * Text appearance by id alone is only available from API 23 (M), so older devices use the
     * deprecated overload that takes a context. A missing title view is skipped.
     */
    @Suppress("DEPRECATION")
    private fun setTitleAppearance(view: View, textAppearanceId: Int) {
        view.also {
            val title = it.findViewById<AppCompatTextView>(IdIds.title)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title?.setTextAppearance(textAppearanceId)
            } else {
                title?.setTextAppearance(title.context, textAppearanceId)
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Each focus view is looked up by id and skipped if the layout lacks it, so layouts without
     * some of these views still work.
     */
    override fun onItemFocusChanged(hasFocus: Boolean, itemView: View) {
        itemView.findViewById<Group>(IdIds.focusGroup)?.isVisible = hasFocus
        itemView.findViewById<ImageView>(IdIds.focusIndicator)?.run {
            isVisible = hasFocus
        }
        itemView.findViewById<ImageView>(IdIds.focusHighlight)?.run {
            isVisible = hasFocus
        }
        itemView.findViewById<ImageView>(IdIds.focusOverlay)?.run {
            isVisible = hasFocus
        }
        setTitleAppearance(
            itemView,
            if (hasFocus) Styles.titleFocused else Styles.titleDefault
        )
    }

    /**
     * Returns null for a position outside the list, for example position 5 with 3 items, instead
     * of throwing.
     */
    fun getItem(position: Int) = items.getOrNull(position)

    /**
     * Keeps the caller's list reference and rebinds every row without diffing.
     */
    fun setItems(data: List<ZapperItemModel>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Indexing throws if position is not below getItemCount.
        val item = items[position]
        // Sets the same top and bottom padding and zero sides on every bind, overwriting any
        // padding a recycled view carried.
        val padding =
            holder.itemView.context.resources.getDimensionPixelSize(DimenIds.rowItemVerticalPadding)
        holder.itemView.setPadding(0, padding, 0, padding)
        (holder as? VideoViewHolder)?.binding?.apply {
            logo.loadWithThumbnail(item.channelIcon, item.channelIconSignature)
            cover.loadWithDefaultTransform(item.currentCoverUrl)
            subtitleText.text = item.currentTitle
            // Visibility is set on every bind because holders are reused. A null progress hides
            // the bar, while 40 shows it filled to 40.
            progressBar.visibility = if (item.progress == null) View.GONE else View.VISIBLE
            item.progress?.let {
                progressBar.progress = it
            }
            titleText.text = item.nextInfo
            root.isClickable = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ProgramItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(binding).also { viewHolder -> setupItemView(viewHolder) }
    }

    inner class VideoViewHolder(val binding: ProgramItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
