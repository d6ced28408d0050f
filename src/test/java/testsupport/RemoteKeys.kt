package testsupport

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import org.robolectric.Shadows.shadowOf

/**
 * A key of the remote, pressed and released, as the input system hands it to the window's view root: the window
 * leaves touch mode, the activity and through it the focused view get the key, and an arrow that nothing took moves
 * focus by the platform's focus search, from the focused view to the control beside it (to the window's first
 * control while none has focus).
 */
fun Activity.press(key: Int) {
    val root = window.decorView.viewRootImpl
    // The window in front has the window focus, without which the view root drops keys.
    if (!window.decorView.hasWindowFocus()) root.windowFocusChanged(true)
    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { action ->
        shadowOf(Looper.getMainLooper()).idle()
        val now = SystemClock.uptimeMillis()
        root.dispatchInputEvent(KeyEvent(now, now, action, key, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}
