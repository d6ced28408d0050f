/*
 * Shows one row of video tiles under a header. bindDisplay sets the title and the header's more
 * button, then picks a view by display kind: tiles through VideoTileController for cached or
 * content data, or the error view for an error. Tile click listeners are passed on to the
 * controller, while the overview listener is also kept here so the header button can call it.
 * Child views do not save or restore their own state; this view stores its state in a SavedState
 * instead.
 */
package nl.norvovo.mobile.presentation.ui.video.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.constraintlayout.widget.ConstraintLayout
import viewbinding.VideoBinding
import viewstate.restore
import viewstate.save
import savedstate.SavedState
import decoration.ItemSpacingDecoration
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.video.epoxy.tile.VideoTileController
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import video.VideoDisplay
import video.VideoModel
import notification.Notification
import showall.ShowAllAction
import theme.ColorRes

class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = VideoBinding.inflate(LayoutInflater.from(context), this)
    private val tileController = VideoTileController()
    /**
     * Kept here because the header button invokes it as well as the tile controller; until
     * setOpenOverviewListener is called it is null, so header clicks only recolor the button.
     */
    private var openOverviewListener: ((requestCode: Int, action: ShowAllAction) -> Unit)? = null

    init {
        binding.epoxyRecyclerView.adapter = tileController.adapter

        // Disable the nested scrolling
        binding.epoxyRecyclerView.isNestedScrollingEnabled = false
    }

    private fun showContent(video: VideoDisplay.ContentVideoDisplay) {
        binding.epoxyRecyclerView.isVisible = true
        binding.errorView.isVisible = false

        tileController.setData(video)

        // The spacing count adds one slot when hasMore is true, e.g. 5 items with more gives 6.
        val itemCount = video.items.size + if (video.hasMore) 1 else 0
        updateItemSpacing(itemCount)

        // The counter badge is shown only for WATCHLIST, and its text comes from video.title
        // rather than a count.
        val shouldShowCounter = video.type == VideoType.WATCHLIST
        binding.counterBackground.isVisible = shouldShowCounter
        binding.counterText.isVisible = shouldShowCounter

        if (shouldShowCounter) {
            binding.counterText.text = video.title
        }
    }

    private fun showError(notification: Notification) {
        binding.errorView.isVisible = true
        binding.epoxyRecyclerView.isVisible = false
        binding.errorView.setNotification(notification)
    }

    private fun showItems(items: VideoDisplay.CachedVideoDisplay) {
        binding.epoxyRecyclerView.isVisible = true
        binding.errorView.isVisible = false
        tileController.setData(items)
        // Unlike showContent, the spacing count is read from the adapter right after setData
        // instead of being worked out from the display.
        updateItemSpacing(tileController.adapter.itemCount)
    }

    private fun updateItemSpacing(itemCount: Int) {
        // Update the spacing
        while (binding.epoxyRecyclerView.itemDecorationCount > 0) {
            binding.epoxyRecyclerView.removeItemDecorationAt(0)
        }
        binding.epoxyRecyclerView.addItemDecoration(
            ItemSpacingDecoration(resources, itemCount)
        )
    }

    fun bindDisplay(display: VideoDisplay, title: String) {
        binding.title.text = title

        binding.headerMore.isVisible = display.hasMoreButton
        // The click listener is set again on every bind and routes to the stored overview
        // listener.
        binding.headerMore.setOnClickListener(::onHeaderMoreClick)

        when (display) {
            is VideoDisplay.CachedVideoDisplay -> showItems(display)
            is VideoDisplay.ContentVideoDisplay -> showContent(display)
            is VideoDisplay.ErrorVideoDisplay -> showError(display.notification)
        }
    }

    fun setDeleteClickListener(listener: ((videoModel: VideoModel) -> Unit)?) {
        tileController.setDeleteClickListener(listener)
    }

    fun setItemClickListener(listener: ((index: Int, videoModel: VideoModel) -> Unit)?) {
        tileController.setItemClickListener(listener)
    }

    fun setOpenOverviewListener(listener: ((requestCode: Int, action: ShowAllAction) -> Unit)) {
        openOverviewListener = listener
        tileController.setShowAllClickListener(listener)
    }

    private fun onHeaderMoreClick(ignored: View) {
        binding.headerMore.setTextColor(ContextCompat.getColor(context, ColorRes.primary))

        // Header clicks always pass -1 as the request code and SHOW as the action.
        openOverviewListener?.invoke(-1, ShowAllAction.SHOW)
    }

    fun setOptionsClickListener(listener: (coordinates: Coordinates, videoModel: VideoModel) -> Unit) {
        tileController.setOptionsClickListener(listener)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // The container is not passed on to child views; this view's own onRestoreInstanceState
        // handles restoring instead.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any other state goes straight to the superclass, and a null array skips restore.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)

            state.array?.let { restore(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // The superclass state is wrapped, and the result of save() is attached to it afterwards.
        return SavedState(super.onSaveInstanceState())
            .also { it.array = save() }
    }
}
