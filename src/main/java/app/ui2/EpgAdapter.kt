/*
 * Shows a list of EpgItem entries in a RecyclerView, giving each kind of item its own row layout.
 * setItems replaces the whole list and redraws it. getItemViewType turns each item's subtype into
 * an integer; for filler items it also checks whether the item is current. onCreateViewHolder
 * turns that integer into a holder over the matching binding, and onBindViewHolder fills that
 * holder from the item. Text colors, strike-through and progress drawables depend on the item's
 * playability, timing and any missing subscription feature.
 */
package app.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.epg.model.EpgItem
import app.extensions2.loadWithDefaultTransform
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.resources2.Colors
import ui.binding.EpgFrameTextBinding
import ui.binding.ImageProgressTagBinding
import ui.binding.ImageProgressTextBinding
import ui.binding.ProgressTagBinding
import ui.binding.ViewTextPairBinding

import nl.norvovo.tv.presentation.ui.components.view.xml.TagView

/**
 * The listener is passed to SelectableAdapter unchanged; rows are bound only from the items list.
 */
class EpgAdapter(itemListener: SelectableAdapter.ItemListener? = null) : SelectableAdapter(itemListener) {

    /**
     * Left empty, so focus changes do not restyle rows in this adapter.
     */
    override fun onItemFocusChanged(
        hasFocus: Boolean,
        itemView: View
    ) {
    }

    companion object {
        const val ITEM_CAPACITY = 8
    }

    /**
     * Only ever replaced as a whole by setItems, never changed in place here.
     */
    private var items: List<EpgItem> = emptyList()

    /**
     * Keeps a reference to the passed list rather than a copy, and notifyDataSetChanged rebinds
     * every visible row. Later changes made to that list directly are not announced.
     */
    fun setItems(data: List<EpgItem>) {
        items = data
        notifyDataSetChanged()
    }

    /**
     * Returns null for an out-of-range position instead of throwing, which feeds the null branch
     * of getItemViewType.
     */
    fun getItem(position: Int) = items.getOrNull(position)

    override fun getItemCount() = items.size

    /**
     * The id is the position itself, so an item that moves to another index gets a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // View types are resolved to holders in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        // Example: a FillerItem with isNow true gives 3, and one with isNow false gives 2. A null
        // (out-of-range) item also gives 2, so it is built as a TextHolder like a non-current
        // filler.
        return when (getItem(position)) {
            is EpgItem.GeneralItem -> 0
            is EpgItem.LiveWithCoverItem -> 1
            is EpgItem.FillerItem -> if (getItem(position)?.isNow == true) {
                3
            } else {
                2
            }

            is EpgItem.LiveMiniItem -> 4
            null -> 2
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Type 2 has no branch of its own and falls to else, giving a TextHolder, as would any
        // other unknown type.
        return when (viewType) {
            0 -> TitleHolder(EpgFrameTextBinding.inflate(inflater, parent, false))
            1 -> ItemHolder(ImageProgressTagBinding.inflate(inflater, parent, false))
            3 -> ProgressHolder(ImageProgressTextBinding.inflate(inflater, parent, false))
            4 -> ProgramHolder(ProgressTagBinding.inflate(inflater, parent, false))
            else -> TextHolder(ViewTextPairBinding.inflate(inflater, parent, false))
        }.also {
            // setupItemView from SelectableAdapter runs on every new holder of every type before
            // it is returned.
            setupItemView(it)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Indexes directly, unlike getItem, so position must be below items.size.
        val item = items[position]

        // Horizontal padding on every item's root view.
        val sideMarginSize = holder.itemView.context.resources.getDimensionPixelSize(DimenIds.l)
        // Top and bottom padding are set to zero on each bind.
        holder.itemView.setPadding(sideMarginSize, 0, sideMarginSize, 0)

        // Each branch casts the holder with as?; if the view type and holder ever disagree, the
        // branch binds nothing rather than failing.
        when (item) {
            is EpgItem.GeneralItem -> {
                (holder as? TitleHolder)?.binding?.apply {
                    subtitleText.text = item.title
                    // The result is computed from the view's current paintFlags and must be
                    // assigned back, as here, to take effect.
                    subtitleText.paintFlags = subtitleText.applyStrikeThrough(
                        isPlayable = item.isPlayable,
                        isInFuture = item.isInFuture,
                        isChannelLiveOnly = item.isChannelLiveOnly,
                    )
                    subtitleText.setTextColor(
                        pickTitleColor(
                            context = holder.itemView.context,
                            isPlayable = item.isPlayable,
                            isInFuture = item.isInFuture,
                            isChannelLiveOnly = item.isChannelLiveOnly,
                            hasMissingSubscriptionFeature = item.missingSubscriptionFeature != null,
                        )
                    )
                    titleText.text = item.timeFormatted
                    // Clearing first stops a recycled row from keeping the tag of its previous
                    // item. At most one TagView is then added, and only when item.tag is non-null.
                    container.removeAllViews()
                    item.tag?.let { tag ->
                        container.addView(
                            TagView(container.context).apply {
                                setTag(tag)
                            }
                        )
                    }
                    root.isClickable = true
                }
            }

            is EpgItem.LiveWithCoverItem -> {
                (holder as? ItemHolder)?.binding?.apply {
                    subtitleText.text = item.title
                    // The subtitle color depends only on whether a subscription feature is
                    // missing.
                    val subtitleTextColor = if (item.missingSubscriptionFeature != null) {
                        ColorIds.a
                    } else {
                        ColorIds.n
                    }
                    subtitleText.setTextColor(
                        ContextCompat.getColorStateList(
                            /* context = */ root.context,
                            /* id = */ subtitleTextColor,
                        )
                    )
                    image.loadWithDefaultTransform(item.coverUrl)
                    titleText.text = item.timeFormatted
                    // Example: isNow true with no missing feature gives Colors.v. isNow true but
                    // with a missing feature gives Colors.w, as does any item that is not current.
                    val titleTextColorId = if (item.missingSubscriptionFeature == null && item.isNow) {
                        Colors.v
                    } else {
                        Colors.w
                    }
                    titleText.setTextColor(
                        ContextCompat.getColor(
                            /* context = */ root.context,
                            /* id = */ titleTextColorId,
                        )
                    )
                    tag.setTag(item.tag)
                    progress.progress = item.progress
                    // Uses the same missing-feature test as the subtitle color, so color and
                    // drawable always switch together.
                    val progressDrawable = if (item.missingSubscriptionFeature == null) {
                        DrawableIds.d
                    } else {
                        DrawableIds.e
                    }
                    progress.progressDrawable = ContextCompat.getDrawable(
                        /* context = */ root.context,
                        /* id = */ progressDrawable,
                    )
                    root.isClickable = true
                }
            }

            is EpgItem.FillerItem -> {
                // Set for both current and non-current filler rows, before the holder-specific
                // binding.
                holder.itemView.isClickable = false

                // A current filler got type 3 and a ProgressHolder, so only its progress is set.
                // Any other filler got a TextHolder and shows only its formatted time.
                if (item.isNow) {
                    (holder as? ProgressHolder)?.binding?.progress?.progress = item.progress
                } else {
                    (holder as? TextHolder)?.binding?.titleText?.text = item.timeFormatted
                }
            }

            is EpgItem.LiveMiniItem -> {
                (holder as? ProgramHolder)?.binding?.apply {
                    // Binds the same fields, with the same color and drawable rules, as
                    // LiveWithCoverItem, except that there is no cover image.
                    subtitleText.text = item.title
                    val subtitleTextColor = if (item.missingSubscriptionFeature != null) {
                        ColorIds.a
                    } else {
                        ColorIds.n
                    }
                    subtitleText.setTextColor(
                        ContextCompat.getColorStateList(
                            /* context = */ root.context,
                            /* id = */ subtitleTextColor,
                        )
                    )
                    tag.setTag(item.tag)
                    titleText.text = item.timeFormatted
                    val titleTextColorId = if (item.missingSubscriptionFeature == null && item.isNow) {
                        Colors.v
                    } else {
                        Colors.w
                    }
                    titleText.setTextColor(
                        ContextCompat.getColor(
                            /* context = */ root.context,
                            /* id = */ titleTextColorId,
                        )
                    )
                    progress.progress = item.progress
                    val progressDrawable = if (item.missingSubscriptionFeature == null) {
                        DrawableIds.d
                    } else {
                        DrawableIds.e
                    }
                    progress.progressDrawable = ContextCompat.getDrawable(
                        /* context = */ root.context,
                        /* id = */ progressDrawable,
                    )
                    root.isClickable = true
                }
            }
        }
    }

    /**
     * Each holder only wraps one binding, and onBindViewHolder reaches the row views through it.
     */
    inner class TextHolder(val binding: ViewTextPairBinding) : RecyclerView.ViewHolder(binding.root)
    inner class TitleHolder(val binding: EpgFrameTextBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ItemHolder(val binding: ImageProgressTagBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ProgramHolder(val binding: ProgressTagBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ProgressHolder(val binding: ImageProgressTextBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Example: when isPlayable, isInFuture and isChannelLiveOnly are all false, the strike-through
     * flag is added. If any one of them is true, the flag is cleared. All other paint flags are
     * kept in both cases.
     */
    private fun AppCompatTextView.applyStrikeThrough(
        isPlayable: Boolean,
        isInFuture: Boolean,
        isChannelLiveOnly: Boolean,
    ): Int {
        return if (isPlayable || isInFuture || isChannelLiveOnly) {
            paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())
        } else {
            paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        }
    }

    private fun pickTitleColor(
        context: Context,
        isPlayable: Boolean,
        isInFuture: Boolean,
        isChannelLiveOnly: Boolean,
        hasMissingSubscriptionFeature: Boolean
    ): ColorStateList? {
        // && binds tighter than ||, so this reads (not playable and not future and live-only) or
        // missing feature. Example: playable false, future false, live-only true gives ColorIds.a,
        // and so does any item with a missing feature. Playable true with no missing feature gives
        // ColorIds.n.
        val titleColorId = if (!isPlayable && !isInFuture && isChannelLiveOnly || hasMissingSubscriptionFeature) {
            ColorIds.a
        } else {
            ColorIds.n
        }
        return ContextCompat.getColorStateList(context, titleColorId)
    }
}
