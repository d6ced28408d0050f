package galvezo

/**
 * A screen that sees the activity's key events first (MainActivity#dispatchKeyEvent hands each
 * one to the current fragment); true when it used the event.
 */
typealias KeyEventHandler = app.galvezo.AdPlaybackHost
