package app.ui.rows

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.outage2.OutageModel
import ui.binding.OutageBinding

class OutageRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: OutageBinding = OutageBinding.inflate(LayoutInflater.from(context), this)

    init {
        isFocusable = true
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Children are offered focus first; the row itself takes focus only if none of them
        // accepts it.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Focus always goes to outageView, whatever the direction or rect. A false result lets the row
     * take focus itself.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return binding.outageView.requestFocus()
    }

    /**
     * The list scrolls the whole row on screen when its Retry button takes focus, so the title above the button shows
     * too (it scrolls to the focused view's bounds, here the row's).
     */
    override fun requestChildFocus(child: View?, focused: View?) = super.requestChildFocus(child, this)

    fun setProfileOutage(outageModel: OutageModel) {
        binding.outageView.setContent(outageModel.onReloadClicked)
    }
}
