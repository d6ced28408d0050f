package nl.norvovo.tv.presentation.ui.components.view.xml

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FocusBlockingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Holds View.FOCUS_* direction constants, compared against the direction passed to
     * focusSearch.
     */
    var blockedFocusDirections = emptyList<Int>()

    /**
     * Routes the one-argument search through the blocking logic below.
     */
    override fun focusSearch(direction: Int): View = focusSearch(null, direction)

    override fun focusSearch(focused: View?, direction: Int): View {
        val next = super.focusSearch(focused, direction)
        // If this view is gone, use the default behaviour
        if (this.visibility == GONE) return next!!
        // nextParent reaches this only if the candidate is this view or a descendant; a null
        // candidate ends as null and counts as leaving.
        var nextParent: View? = next
        while (nextParent != null && nextParent != this) {
            nextParent = nextParent.parent as? View
        }
        val isBlocked = nextParent != this && direction in blockedFocusDirections
        // Keep the focus when it would leave this view in a blocked direction, else use the default focus move
        return if (isBlocked) focused ?: this else next ?: focused ?: this
    }
}
