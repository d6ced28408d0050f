package testsupport

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.Window
import androidx.compose.ui.platform.ViewRootForTest
import org.robolectric.Shadows.shadowOf

/**
 * A key of the remote, pressed and released, as the input system hands it to the window's view root: the window
 * leaves touch mode, the activity and through it the focused view get the key, and an arrow that nothing took moves
 * focus by the platform's focus search, from the focused view to the control beside it (to the window's first
 * control while none has focus).
 */
fun Activity.press(key: Int) = window.press(key)

/** The key pressed on a dialog, whose own window is in front. */
fun Dialog.press(key: Int) = window!!.press(key)

private fun Window.press(key: Int) {
    val root = decorView.viewRootImpl
    // The window in front has the window focus, without which the view root drops keys.
    if (!decorView.hasWindowFocus()) root.windowFocusChanged(true)
    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { action ->
        frames()
        val now = SystemClock.uptimeMillis()
        root.dispatchInputEvent(KeyEvent(now, now, action, key, 0))
    }
    frames()
}

/**
 * Runs the main looper's due tasks one by one and lays the window's Compose views out after each, as a device lays them
 * out at each frame it draws: under Robolectric a view root draws nothing, and a Compose view lays out what changed (a
 * row's items, a scroll that brings the focused item into view) only as it draws, which focus searches and the next
 * frame of such a scroll read.
 */
private fun Window.frames() {
    val looper = shadowOf(Looper.getMainLooper())
    while (true) {
        views(decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        if (looper.isIdle) return
        looper.runOneTask()
    }
}
