/*
 * Shows either a one-row horizontal list of zapper items or an error notification, chosen by the
 * display passed to setData. A ZapperItemController's adapter backs the recycler view, and
 * lastScrolledIndex remembers the selected index the view last centered. Centering waits for a
 * pending layout through a one-shot layout listener and is otherwise posted to the view's message
 * queue; both routes end in CenterScrollRunnable. Touch events are reported to touchListener
 * before the children handle them.
 */
package nl.norvovo.mobile.presentation.ui.player.zapper.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.d1_2
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.ViewCymeFenBinding
import nl.norvovo.mobile.presentation.ui.player.zapper.epoxy.ZapperItemController
import recycler.RecyclerViewHelper
import zapper.ZapperDisplay

class CymeFenView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val binding = ViewCymeFenBinding.inflate(LayoutInflater.from(context), this)
	private val itemController = ZapperItemController()

	/**
	 * Null until the first content display; compared with each new selected index and reused
	 * whenever visibility changes.
	 */
	private var lastScrolledIndex: Int? = null

	init {
		setupRecyclerView()
	}

	var touchListener: ((View, MotionEvent) -> Unit)? = null

	fun setData(display: ZapperDisplay) {
		when (display) {
			is ZapperDisplay.Notification -> showError(display)
			is ZapperDisplay.Content -> showContent(display)
		}
	}

	fun setItemClickListener(listener: ((channelId: String) -> Unit)?) {
		itemController.itemClickListener = listener
	}

	override fun setVisibility(visibility: Int) {
		super.setVisibility(visibility)
		// Re-centers on every visibility change, including to GONE, using the last selected index.
		lastScrolledIndex?.also { centerItem(it) }
	}

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		touchListener?.invoke(this, ev)
		// The listener only observes; whether to intercept is still decided by the superclass.
		return super.onInterceptTouchEvent(ev)
	}

	private fun showContent(content: ZapperDisplay.Content) {
		binding.epoxyRecyclerView.isVisible = true
		binding.errorView.isVisible = false

		itemController.setData(content.items)

		// Scrolls only when the selected index changes, so refreshing the items with the same
		// selection keeps the current scroll position.
		with(content.selectedIndex) {
			if (lastScrolledIndex != this) {
				centerItem(this)
				lastScrolledIndex = this
			}
		}
	}

	private fun showError(
		display: ZapperDisplay.Notification
	) {
		binding.errorView.isVisible = true
		binding.epoxyRecyclerView.isGone = true
		binding.errorView.setNotification(display.message)
	}

	private fun centerItem(index: Int) {
		// -1 means no selection, and such an index is never scrolled to.
		if (index == NO_POSITION) return
		with(binding.epoxyRecyclerView) {
			J1()
			if (!d1_2.V(this) || isLayoutRequested) {
				// The listener removes itself on the first layout change and then posts the
				// scroll, so it fires once per call.
				addOnLayoutChangeListener(CenterOnLayoutChangeListener(this, index))
			} else {
				post(CenterScrollRunnable(this, index))
			}
		}
	}

	private fun setupRecyclerView() {
		val itemSpacing = context.resources.getDimensionPixelSize(R.dimen.live_zapper_item_spacing)
		val itemVisibleCount = 2.8f

		with(binding.epoxyRecyclerView) {
			adapter = itemController.adapter
			layoutManager =
				object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
					// Sizes every item so that itemVisibleCount items fit in the visible width
					override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
						lp?.width = (K0() / itemVisibleCount).toInt()
						return true
					}
				}
			RecyclerViewHelper().attachTo(this)
			h(SpacingItemDecoration(itemSpacing))
		}
	}

	private class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
		override fun getItemOffsets(
			outRect: Rect,
			view: View,
			parent: RecyclerView,
			state: RecyclerView.State
		) {
			with(outRect) {
				// Each item gets spacing on both sides, so adjacent items end up 2 × spacing apart
				// and the outer items keep spacing from the edges.
				left = spacing
				right = spacing
			}
		}
	}

	// Scrolls so that the item at the given index sits in the horizontal center
	private class CenterScrollRunnable(
		private val recyclerView: EpoxyRecyclerView,
		private val index: Int
	) : Runnable {
		override fun run() {
			with(recyclerView.layoutManager as LinearLayoutManager) {
				// Half of K0() minus half of K0() / 2.8, where 2.8 matches itemVisibleCount; for
				// K0() = 1000 that is 500 - 178.57, truncated to 321.
				val centerOffset =
					((K0() / 2) - (K0() / 2.8f / 2)).toInt()
				b3(index, centerOffset)
			}
		}
	}

	private class CenterOnLayoutChangeListener(
		private val recyclerView: EpoxyRecyclerView,
		private val index: Int
	) : View.OnLayoutChangeListener {

		override fun onLayoutChange(
			v: View,
			left: Int,
			top: Int,
			right: Int,
			bottom: Int,
			oldLeft: Int,
			oldTop: Int,
			oldRight: Int,
			oldBottom: Int
		) {
			v.removeOnLayoutChangeListener(this)
			recyclerView.post(CenterScrollRunnable(recyclerView, index))
		}
	}

	companion object {
		/**
		 * Same value as RecyclerView.NO_POSITION.
		 */
		private const val NO_POSITION = -1
	}
}
