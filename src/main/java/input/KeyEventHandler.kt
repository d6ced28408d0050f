package input

import android.view.KeyEvent
import app.galvezo.AdPlaybackHost

/**
 * A screen that takes every key event before the view hierarchy: the activity hands keys to the
 * current fragment as a [AdPlaybackHost], which passes them to [dispatchKeyEvent].
 */
interface KeyEventHandler : AdPlaybackHost {
    fun dispatchKeyEvent(event: KeyEvent): Boolean

    override fun onKeyEvent(event: KeyEvent): Boolean = dispatchKeyEvent(event)
}
