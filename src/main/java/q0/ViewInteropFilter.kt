/*
 * Chains an InteropPointerInputModifier whose handler sends motion events to the given view. One
 * N_2 listener is shared between the modifier and the view's disallow-intercept hook.
 */
package q0

import android.view.MotionEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.c_2

fun Modifier.viewInteropFilter(view: c_2): Modifier {
    return this.then(InteropPointerInputModifier().apply {
        onTouchEvent = { event ->
            when (event.actionMasked) {
                // The Boolean from dispatch becomes onTouchEvent's result, which on ACTION_DOWN
                // decides dispatching. Actions not listed, such as hover or scroll, go to
                // dispatchGenericMotionEvent.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP,
                MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_OUTSIDE -> {
                    view.dispatchTouchEvent(event)
                }

                else -> {
                    view.dispatchGenericMotionEvent(event)
                }
            }
        }
        val listener = N_2()
        setInterceptListener(listener)
        view.onRequestDisallowInterceptTouchEvent = listener
    })
}
