/*
 * The node's e callback runs processEvent in the Initial or Final pass, handing events to I_2
 * helpers whose callbacks call onTouchEvent. The result for ACTION_DOWN decides whether the
 * gesture keeps dispatching; while it does, every change gets a(). Node state is cleared on a
 * Final pass where all changes report d(), or by the node's own d() override.
 */
package q0

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.util.fastAll
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastForEach

internal class InteropPointerInputModifier : E_2 {
    override val e: D_2 = Node()
    /**
     * Must be assigned before any event reaches the node, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onTouchEvent: (MotionEvent) -> Boolean
    /**
     * When true, e processes every event in the Initial pass and c()?.e receives false; reset sets
     * it back to false.
     */
    var dispatchEnabled: Boolean = false
    private var interceptListener: N_2? = null

    /**
     * Calls b(null) on the old listener, then calls b with this modifier on the new one; passing
     * null only clears the old one.
     */
    fun setInterceptListener(l: N_2?) {
        interceptListener?.b(null)
        interceptListener = l?.apply {
            b(this@InteropPointerInputModifier)
        }
    }

    inner class Node : D_2() {
        // Whether the wrapped view has claimed the current gesture.
        private enum class DispatchState { Unknown, Dispatching, NotDispatching }

        private var dispatchState = DispatchState.Unknown

        private fun processEvent(pointerEvent: o_2) {
            // If any change reports p(), the gesture stops here. While dispatching, I_2.b's
            // callback still forwards to onTouchEvent. After that, NotDispatching blocks
            // processing in e until reset.
            if (pointerEvent.b().fastAny { it.p() }) {
                if (dispatchState == DispatchState.Dispatching) {
                    val c = checkNotNull(b()) { "layoutCoordinates not set" }
                    I_2.b(
                        pointerEvent,
                        c.f0(d0.g_2.b.c())
                    ) { event ->
                        onTouchEvent(event)
                    }
                }
                dispatchState = DispatchState.NotDispatching
                return
            }

            val c = checkNotNull(b()) { "layoutCoordinates not set" }
            I_2.c(
                pointerEvent,
                c.f0(d0.g_2.b.c())
            ) { event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN sets the state, from what onTouchEvent returns; other
                    // actions are forwarded without changing it.
                    dispatchState = if (onTouchEvent(event)) {
                        DispatchState.Dispatching
                    } else {
                        DispatchState.NotDispatching
                    }
                } else {
                    onTouchEvent(event)
                }
            }

            if (dispatchState == DispatchState.Dispatching) {
                pointerEvent.b().fastForEach {
                    it.a()
                }
                pointerEvent.c()?.e(!dispatchEnabled)
            }
        }

        private fun reset() {
            dispatchState = DispatchState.Unknown
            dispatchEnabled = false
        }

        override fun c() = true

        override fun d() {
            if (dispatchState == DispatchState.Dispatching) {
                // Runs only while dispatching: I_2.a gets the current uptime and its callback
                // forwards to onTouchEvent before state is cleared.
                I_2.a(SystemClock.uptimeMillis()) { event ->
                    onTouchEvent(event)
                }
                reset()
            }
        }

        override fun e(pointerEvent: o_2, pass: q_2, timestamp: Long) {
            val changes = pointerEvent.b()
            val anyChangePressed = dispatchEnabled || changes.fastAny {
                it.b() || it.d()
            }

            // Pressed pointers are handled in the initial pass, others in the final pass.
            if (dispatchState != DispatchState.NotDispatching) {
                if (pass == q_2.Initial && anyChangePressed) {
                    processEvent(pointerEvent)
                }
                if (pass == q_2.Final && !anyChangePressed) {
                    processEvent(pointerEvent)
                }
            }

            if (pass == q_2.Final) {
                val allPointersUp = changes.fastAll { it.d() }
                if (allPointersUp) {
                    reset()
                }
            }
        }
    }
}
