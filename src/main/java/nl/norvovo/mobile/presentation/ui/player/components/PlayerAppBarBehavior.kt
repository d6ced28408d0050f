/*
 * Extends the app bar's coordinator behaviour to record, on every intercepted touch, whether it
 * lands at or above the bar's bottom edge on screen, and to remember the laid-out bar so its
 * collapse state can be asked for. Both answers come from state set by framework callbacks, so
 * they reflect the last touch and the last layout.
 */
package nl.norvovo.mobile.presentation.ui.player.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class PlayerAppBarBehavior(
    private val context: Context,
    attrs: AttributeSet?,
) : AppBarLayout.Behavior(context, attrs) {

    private var anchorView: View? = null

    private var touchAboveAnchor = true

    /**
     * True until the first touch is intercepted.
     */
    fun isTouchAboveAnchor(): Boolean {
        return this.touchAboveAnchor
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent,
    ): Boolean {
        anchorView = child
        // Bottom edge of the anchor, the app bar, in screen pixels, for example top 200 plus
        // height 100 gives 300.
        val anchorBottom = anchorView.let {
            it?.run {
                val location = intArrayOf(0, 0)
                it.getLocationOnScreen(location)
                location[1] + it.height
            }
        } ?: 0

        val rawY = ev.rawY
        // Both values are screen coordinates; with a bottom of 300, a touch at y 300 counts as
        // above and one at 301 does not.
        touchAboveAnchor = rawY <= anchorBottom

        // Recording the position never changes the decision, which is left entirely to the
        // superclass.
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    private var appBar: AppBarLayout? = null

    /**
     * Stored so isCollapsed can compare the offset with this bar's total scroll range.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        appBar = abl
        return super.onLayoutChild(parent, abl, layoutDirection)
    }

    /** Whether the bar is scrolled away entirely (true until it is laid out). */
    fun isCollapsed(): Boolean = appBar?.let { topAndBottomOffset <= -it.totalScrollRange } ?: true
}
