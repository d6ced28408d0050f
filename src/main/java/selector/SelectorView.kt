/*
 * Abstract overlay that shows one subtitle group as a titled list, traps focus while shown, and
 * hides itself on Back or after a pick. setSelector fills the title and the list. Making the view
 * visible moves focus into the list and, in a posted step, selects the flagged entry. While the
 * view is visible, focus searches that would leave it are redirected into the list; once it is
 * gone, they behave as in a normal layout.
 */
package selector

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ui.binding.EpgGridFocusBinding
import app.res.DimenIds
import subtitles.SubtitleGroup
import subtitles.SubtitleItem

abstract class SelectorView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = EpgGridFocusBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    private val adapter = OptionListAdapter()

    init {
        binding.programRecycler.adapter = adapter
        binding.programRecycler.addItemDecoration(SpacingItemDecoration(context))
        // With no item animator, rows do not animate when setItems redraws the whole list.
        binding.programRecycler.itemAnimator = null
    }

    /**
     * Returns true only when the view was showing and the key was Back, which tells the caller
     * that the key was consumed.
     */
    fun hideOnBackKey(keyCode: Int): Boolean {
        // Ignore hidden views
        if (visibility == View.GONE) {
            return false
        }
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                visibility = View.GONE
                true
            }
            else -> false
        }
    }

    fun setOnItemClickedListener(listener: ((Int, SubtitleItem) -> Unit)?) {
        adapter.setOnItemClickListener { position, item ->
            visibility = View.GONE
            listener?.invoke(position, item)
        }
    }

    fun setSelector(selector: SubtitleGroup) {
        binding.timeText.text = selector.title
        adapter.setItems(selector.items)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            binding.programRecycler.requestFocus()
            // Runs after the current message so that the adapter's rows exist. For example, if the
            // second item is flagged, index 1 is selected; if none is flagged, nothing is
            // selected.
            post {
                val selected = adapter.findSelectedItem()?.let { selected ->
                    adapter.getItems().indexOf(selected)
                } ?: -1
                if (selected != -1) {
                    binding.programRecycler.selectPosition(selected, true)
                }
            }
        }
    }

    override fun focusSearch(direction: Int): View {
        return focusSearch(null, direction)
    }

    override fun focusSearch(focused: View?, direction: Int): View {
        val foundView = super.focusSearch(focused, direction)

        // Ignore if the view is hidden
        if (visibility == View.GONE) {
            // Falls back to the focused view and then to this view, so the result is never null.
            return foundView ?: focused ?: this
        }

        // Keep focus inside this view while it is shown
        var parent = foundView
        // Walks up the ancestor chain; ending at null means the target lies outside this view or
        // that no view was found.
        while (parent != null && parent != this) {
            parent = parent.parent as? View
        }
        if (parent != this) {
            return binding.programRecycler
        }

        // Cannot be null here, because a null foundView leaves parent null and returns above.
        return foundView!!
    }

    private class SpacingItemDecoration(
        context: Context
    ) : RecyclerView.ItemDecoration() {

        /**
         * The same spacing is added above and below each row, so adjacent rows end up twice this
         * dimension apart.
         */
        private val spacing = context.resources.getDimensionPixelSize(DimenIds.spacing)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.top = spacing
            outRect.bottom = spacing
        }
    }
}
