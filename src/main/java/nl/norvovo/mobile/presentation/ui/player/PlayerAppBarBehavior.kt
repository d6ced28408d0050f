package nl.norvovo.mobile.presentation.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class PlayerAppBarBehavior : AppBarLayout.Behavior {
    private val context: Context

    private var anchorView: View? = null

    private var inHeaderArea = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
    }

    /**
     * True until the first intercepted touch.
     */
    fun getInHeaderArea(): Boolean {
        return inHeaderArea
    }

    // Remembers whether the touch lies at or above the bottom edge of the anchor view
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        anchorView = child
        val bottom = anchorView?.let { anchor ->
            val location = intArrayOf(0, 0)
            anchor.getLocationOnScreen(location)
            (location[1] + anchor.height)
        } ?: 0

        // Both values are screen coordinates: rawY ignores view offsets, matching
        // getLocationOnScreen. The anchor is the app bar, so touches on the bar or above it count.
        inHeaderArea = (ev.rawY <= bottom)
        return super.onInterceptTouchEvent(parent, child, ev)
    }
}
