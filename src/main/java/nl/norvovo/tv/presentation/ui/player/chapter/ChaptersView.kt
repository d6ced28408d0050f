/*
 * Shows a list of chapters in a recycler, marks playback progress and lets D-pad focus move
 * through it. The owner feeds it chapters, the playback time and a click listener, and shows it by
 * setting it visible. Setting it visible moves focus into the list and then scrolls to the
 * adapter's selected item. While the view is shown, focus searches that would leave it go back to
 * the recycler. Back or a chapter click hides it again.
 */
package nl.norvovo.tv.presentation.ui.player.chapter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chapter.Chapter
import app.format.DurationFormatter
import app.res.DimenIds
import app.garvelin.TimeMarkerAdapter
import component.ComponentHolder
import ui.binding.EpgGridBinding
import views.scrollToItem

class ChaptersView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

	/**
	 * Attaches the inflated layout to this view at once, so binding.programRecycler exists before
	 * the adapter below is set on it.
	 */
	private val binding = EpgGridBinding.inflate(LayoutInflater.from(context), this, true)

	// region Adapter
	private val durationMapper: DurationFormatter by lazy {
		// Fails on first use when ComponentHolder has no component, which happens while the
		// adapter is being built during construction.
		ComponentHolder.component?.let { it.get().durationFormatter() }
			?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
	}
	/**
	 * The adapter is created and set on the recycler during construction, so it lives as long as
	 * the view.
	 */
	private val adapter = TimeMarkerAdapter(context, durationMapper).apply {
		binding.programRecycler.adapter = this
	}
	// endregion

	init {
		binding.programRecycler.addItemDecoration(SpacingItemDecoration(context))
		// Without item animations, progress updates from setTimeInMs do not cause visible flicker.
		binding.programRecycler.itemAnimator = null
	}

	/**
	 * Returns true only when Back actually hides a shown view, so the caller can consume the key.
	 * Other keys, or any key while the view is hidden, pass through.
	 */
	fun dismissOnKey(keyCode: Int) = when {
		visibility == View.GONE -> false
		keyCode == KeyEvent.KEYCODE_BACK -> {
			visibility = View.GONE
			true
		}

		else -> false
	}

	/**
	 * Routes the one-argument search through the overload below, so both entry points keep focus
	 * inside.
	 */
	override fun focusSearch(direction: Int): View? {
		return focusSearch(null, direction)
	}

	fun setChapters(chapters: List<Chapter>) {
		adapter.setItems(chapters)
	}

	fun setOnChapterClickedListener(listener: ((Int, Chapter) -> Unit)?) {
		adapter.setClickListener { index, item ->
			visibility = View.GONE
			listener?.invoke(index, item)
		}
	}

	fun setTimeInMs(timeInMs: Long) {
		adapter.setPlaybackPosition(timeInMs)
	}

	override fun setVisibility(visibility: Int) {
		super.setVisibility(visibility)
		if (visibility == View.VISIBLE) {
			binding.programRecycler.requestFocus()
			// Posted so the scroll runs after the layout pass that follows becoming visible. If no
			// item is selected, indexOf gives -1 and nothing scrolls.
			post {
				// Scroll to current item
				val index = adapter.items2.indexOf(adapter.selectedItem2).takeIf { it != -1 }
				index?.let { binding.programRecycler.scrollToItem(it, true) }
			}
		}
	}

	override fun focusSearch(focused: View?, direction: Int): View {
		var nextFocus = super.focusSearch(focused, direction)
		if (visibility == View.GONE) {
			return nextFocus
		}

		// Make sure that focus search is resolved within this view
		var parent: View? = nextFocus
		// Walks up the ancestors of the candidate until it reaches this view or the top of the
		// tree. A null candidate also ends up outside.
		while (parent != null && parent != this) {
			parent = parent.parent as? View
		}

		// If focus search isn't resolved within this view, find another view
		if (parent != this) {
			// Any target outside this view, or no target, is replaced by the recycler, so D-pad
			// moves cannot leave the open list.
			nextFocus = binding.programRecycler
		}

		return nextFocus
	}

	private class SpacingItemDecoration(
		context: Context,
	) : RecyclerView.ItemDecoration() {

		private val spacingPx = context.resources.getDimensionPixelSize(DimenIds.chapterSpacing)

		override fun getItemOffsets(
			outRect: Rect,
			view: View,
			parent: RecyclerView,
			state: RecyclerView.State,
		) {
			// Both edges get the spacing, so two neighbouring items end up 2 × spacingPx apart.
			outRect.top = spacingPx
			outRect.bottom = spacingPx
		}
	}
}
