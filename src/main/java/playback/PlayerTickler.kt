package playback

import android.view.View

/**
 * Keeps the player's controls up while the viewer uses them: each [tickle] shows [controls] and
 * starts the countdown again after which they hide. [onShow] and [onHide] hear each change.
 */
class PlayerTickler(private val controls: View, private val visibleMs: Long) {

    var onShow: (() -> Unit)? = null
    var onHide: (() -> Unit)? = null

    private val hideRunnable = Runnable { hide() }

    val isShowing: Boolean
        get() = controls.visibility == View.VISIBLE

    fun tickle() {
        show()
        controls.removeCallbacks(hideRunnable)
        controls.postDelayed(hideRunnable, visibleMs)
    }

    fun toggle() {
        if (isShowing) hide() else tickle()
    }

    fun hide() {
        controls.removeCallbacks(hideRunnable)
        if (!isShowing) return
        controls.visibility = View.GONE
        onHide?.invoke()
    }

    private fun show() {
        if (isShowing) return
        controls.visibility = View.VISIBLE
        onShow?.invoke()
    }
}
