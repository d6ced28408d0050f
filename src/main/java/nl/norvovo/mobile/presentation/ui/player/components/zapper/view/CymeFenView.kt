/*
 * Horizontal channel strip that setData switches between a channel list and an error notification.
 * Content goes to the Epoxy controller. The strip then scrolls to the selected position with an
 * offset based on N0(), and the scroll waits for layout if the recycler has not been laid out yet.
 * Items are sized as a fraction of N0(), spaced by a decoration and snapped by
 * RecyclerSnapAttacher.
 */
package nl.norvovo.mobile.presentation.ui.player.components.zapper.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import databinding.LiveZapperViewBinding
import nl.norvovo.mobile.presentation.ui.player.components.zapper.epoxy.ZapperItemController
import app.res.DimenIds
import snap.RecyclerSnapAttacher
import zapper.LiveZapperDisplay

class CymeFenView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LiveZapperViewBinding.inflate(LayoutInflater.from(context), this)
    private val itemController = ZapperItemController()
    var touchListener: ((View, MotionEvent) -> Unit)? = null

    /**
     * Last position scrolled to. It is null before the first content state, so the first content
     * state always scrolls.
     */
    private var selectedPosition: Int? = null

    init {
        setupRecyclerView()
    }

    private fun showContent(display: LiveZapperDisplay.ZapperContentState) {
        binding.epoxyRecyclerView.isVisible = true
        binding.errorView.isVisible = false

        // Data is pushed on every content state, but the scroll only runs when the selection
        // differs from the last one, so refreshes keep the current scroll.
        itemController.setData(display.channels)
        val previousPosition = selectedPosition
        // Only scroll when the position changed
        if (previousPosition == null || previousPosition != display.selectedPosition) {
            scrollToPosition(display.selectedPosition)
            selectedPosition = display.selectedPosition
        }
    }

    private fun showError(display: LiveZapperDisplay.ZapperErrorState) {
        binding.errorView.isVisible = true
        binding.epoxyRecyclerView.isVisible = false

        binding.errorView.setNotification(display.notification)
    }

    private fun scrollToPosition(position: Int) {
        // A position of -1 is ignored and nothing scrolls.
        if (position == -1) return
        with(binding.epoxyRecyclerView) {
            L1()
            // With a valid layout, the scroll is posted to run after the current work. Otherwise
            // it waits for the next layout change.
            if (isLaidOut && !isLayoutRequested) {
                post(ScrollToPositionRunnable(this, position))
            } else {
                addOnLayoutChangeListener(ScrollOnLayoutChangeListener(this, position))
            }
        }
    }

    private fun setupRecyclerView() {
        val spaceBetweenItems =
            context.resources.getDimensionPixelSize(DimenIds.live_zapper_item_spacing)

        with(binding.epoxyRecyclerView) {
            adapter = itemController.adapter
            layoutManager = PeekLinearLayoutManager(
                context,
                RECYCLER_ITEM_WIDTH_DEVIDER
            )
            RecyclerSnapAttacher().attachToRecyclerView(this)
            j(
                ItemSpacingDecoration(
                    spaceBetweenItems
                )
            )
        }
    }

    fun setData(display: LiveZapperDisplay) {
        when (display) {
            is LiveZapperDisplay.ZapperErrorState -> {
                showError(display)
            }

            is LiveZapperDisplay.ZapperContentState -> {
                showContent(display)
            }
        }
    }

    fun setItemClickListener(listener: ((String) -> Unit)?) {
        itemController.itemClickListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The listener sees every event that passes through interception, and the result from
        // ConstraintLayout is returned unchanged.
        touchListener?.invoke(this, ev)
        return super.onInterceptTouchEvent(ev)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Scroll back to the selected position whenever the visibility is set
        selectedPosition?.let { scrollToPosition(it) }
    }

    private class ScrollToPositionRunnable(private val recyclerView: EpoxyRecyclerView, private val position: Int) :
        Runnable {
        override fun run() {
            val lmanager = recyclerView.layoutManager as LinearLayoutManager
            // Example: if N0() returns 1000, then 1000 / 2 = 500 by integer division, minus 1000 /
            // 2.8 / 2 ≈ 178.57, gives 321.43. That is truncated to 321 and passed to e3.
            val width = lmanager.N0() / 2 - lmanager.N0() / RECYCLER_ITEM_WIDTH_DEVIDER / 2
            lmanager.e3(position, width.toInt())
        }
    }

    class ScrollOnLayoutChangeListener(private val recyclerView: EpoxyRecyclerView, private val position: Int) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            v1: Int,
            v2: Int,
            v3: Int,
            v4: Int,
            v5: Int,
            v6: Int,
            v7: Int,
            v8: Int
        ) {
            // The listener removes itself first so it fires for only one layout change. It then
            // posts the scroll instead of running it inside the callback.
            view.removeOnLayoutChangeListener(this)
            recyclerView.post(ScrollToPositionRunnable(recyclerView, position))
        }
    }

    // Allows for the right peek of items in the RecyclerView
    private class PeekLinearLayoutManager(context: Context, private val itemWidthRatio: Float) :
        LinearLayoutManager(context, HORIZONTAL, false) {

        /**
         * Overwrites the width of each params object with N0() divided by itemWidthRatio and
         * accepts all of them. For example, with 2.8 and an N0() of 1000 the width is 357.
         */
        override fun O(lp: RecyclerView.LayoutParams?): Boolean {
            lp?.apply {
                width = (N0() / itemWidthRatio).toInt()
            }
            return true
        }
    }

    private class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Both sides get the full spacing, so neighbouring items end up twice the spacing
            // apart.
            outRect.left = spacing
            outRect.right = spacing
        }
    }

    companion object {
        /**
         * Used both for the item width and for the scroll offset, so the two stay consistent only
         * while they share this ratio.
         */
        private const val RECYCLER_ITEM_WIDTH_DEVIDER = 2.8f
    }
}
