package app.galvezo

import android.view.KeyEvent

/**
 * A screen hosting ad playback, which sees every key event first; true when it used the event.
 */
interface AdPlaybackHost {
    fun onKeyEvent(event: KeyEvent): Boolean
}
